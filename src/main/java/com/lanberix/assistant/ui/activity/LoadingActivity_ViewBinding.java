/*
 * Binds the five annotated view fields of LoadingActivity by id under a root view, and sets them
 * back to null on unbind.
 */
package com.lanberix.assistant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanberix.assistant.R;

public class LoadingActivity_ViewBinding implements Unbinder {
  private LoadingActivity target;

  @UiThread
  public LoadingActivity_ViewBinding(LoadingActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadingActivity_ViewBinding(LoadingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is used in that error message.
    target.advOpenTimeTv = Utils.findRequiredViewAsType(source, R.id.adv_open_time_tv, "field 'advOpenTimeTv'", TextView.class);
    target.linearTime = Utils.findRequiredViewAsType(source, R.id.linear_time, "field 'linearTime'", LinearLayout.class);
    target.mLayoutAdvCenter = Utils.findRequiredViewAsType(source, R.id.layout_adv_center, "field 'mLayoutAdvCenter'", LinearLayout.class);
    target.mLayoutAdvBottom = Utils.findRequiredViewAsType(source, R.id.layout_adv_bottom, "field 'mLayoutAdvBottom'", LinearLayout.class);
    target.mCopyright = Utils.findRequiredViewAsType(source, R.id.id_tv_activityLoading_copyright, "field 'mCopyright'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingActivity target = this.target;
    // unbind works only once: target is cleared below, so a second call throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.advOpenTimeTv = null;
    target.linearTime = null;
    target.mLayoutAdvCenter = null;
    target.mLayoutAdvBottom = null;
    target.mCopyright = null;
  }
}
