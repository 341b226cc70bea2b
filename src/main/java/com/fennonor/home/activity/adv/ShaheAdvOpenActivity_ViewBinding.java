/*
 * Binds ShaheAdvOpenActivity's image and skip label from the layout and sends clicks on both to
 * its onViewClicked. The one-argument constructor searches the window's decor view, and unbind
 * undoes the binding and may run only once.
 */
package com.fennonor.home.activity.adv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renyu.assistant.R;

import pl.droidsonroids.gif.GifImageView;

public class ShaheAdvOpenActivity_ViewBinding implements Unbinder {
  private ShaheAdvOpenActivity target;

  /**
   * Kept so unbind can remove the click listeners.
   */
  private View imageClickView;
  private View timeClickView;

  @UiThread
  public ShaheAdvOpenActivity_ViewBinding(ShaheAdvOpenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShaheAdvOpenActivity_ViewBinding(final ShaheAdvOpenActivity target, View source) {
    this.target = target;
    View view;
    // findRequiredView fails with a message naming the field if the layout lacks the id;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.adv_open_iv, "field 'advOpenIv' and method 'onViewClicked'");
    target.advOpenIv = Utils.castView(view, R.id.adv_open_iv, "field 'advOpenIv'", GifImageView.class);
    imageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adv_open_time_tv, "field 'advOpenTimeTv' and method 'onViewClicked'");
    target.advOpenTimeTv = Utils.castView(view, R.id.adv_open_time_tv, "field 'advOpenTimeTv'", TextView.class);
    timeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShaheAdvOpenActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advOpenIv = null;
    target.advOpenTimeTv = null;

    imageClickView.setOnClickListener(null);
    imageClickView = null;
    timeClickView.setOnClickListener(null);
    timeClickView = null;
  }
}
