package com.lanberix.assistant.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanberix.assistant.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the fragment's @BindView fields in its root view (ButterKnife finds this class by name).
 */
public class ShaheHomeFragment_ViewBinding implements Unbinder {
  private ShaheHomeFragment target;

  @UiThread
  public ShaheHomeFragment_ViewBinding(ShaheHomeFragment target, View source) {
    this.target = target;

    target.ll_matched = Utils.findRequiredView(source, R.id.ll_matched, "field 'll_matched'");
    target.localScriptRecyclerView = Utils.findRequiredViewAsType(source, R.id.localScriptRecyclerView, "field 'localScriptRecyclerView'", RecyclerView.class);
    target.modRefreshLayout = Utils.findRequiredViewAsType(source, R.id.modRefreshLayout, "field 'modRefreshLayout'", SmartRefreshLayout.class);
    target.virtualRecyclerView = Utils.findRequiredViewAsType(source, R.id.virtualRecyclerView, "field 'virtualRecyclerView'", RecyclerView.class);
    target.virtualParent = Utils.findRequiredViewAsType(source, R.id.virtual_parent, "field 'virtualParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShaheHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_matched = null;
    target.localScriptRecyclerView = null;
    target.modRefreshLayout = null;
    target.virtualRecyclerView = null;
    target.virtualParent = null;
  }
}
