/*
 * Binds ShaheDefaultOpenActivity's container, skip label and splash placeholder by id, with no
 * click handling. unbind sets those fields to null and throws if called a second time.
 */
package com.fennonor.home.activity.adv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renyu.assistant.R;

public class ShaheDefaultOpenActivity_ViewBinding implements Unbinder {
  private ShaheDefaultOpenActivity target;

  @UiThread
  public ShaheDefaultOpenActivity_ViewBinding(ShaheDefaultOpenActivity target) {
    // The window's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShaheDefaultOpenActivity_ViewBinding(ShaheDefaultOpenActivity target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the layout lacks the id or the view has
    // another type.
    target.container = Utils.findRequiredViewAsType(source, R.id.advPraent, "field 'container'", RelativeLayout.class);
    target.skipView = Utils.findRequiredViewAsType(source, R.id.skip_view, "field 'skipView'", TextView.class);
    target.splashHolder = Utils.findRequiredViewAsType(source, R.id.splash_holder, "field 'splashHolder'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShaheDefaultOpenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of touching the fields again.
    this.target = null;

    target.container = null;
    target.skipView = null;
    target.splashHolder = null;
  }
}
