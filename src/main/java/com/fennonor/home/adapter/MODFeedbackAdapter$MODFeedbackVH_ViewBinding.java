/*
 * Butter Knife binding that fills the report text and check box fields of a MODFeedbackVH from its
 * row view and clears them on unbind.
 */
package com.fennonor.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renyu.assistant.R;

public class MODFeedbackAdapter$MODFeedbackVH_ViewBinding implements Unbinder {
    private MODFeedbackAdapter.MODFeedbackVH target;

    @UiThread
    public MODFeedbackAdapter$MODFeedbackVH_ViewBinding(MODFeedbackAdapter.MODFeedbackVH target, View source) {
        // Both lookups throw when the row layout lacks the id or holds another view type, so the
        // holder cannot be built with a missing field.
        this.target = target;

        target.reportIntroduction = Utils.findRequiredViewAsType(source, R.id.report_introduction, "field 'reportIntroduction'", TextView.class);
        target.cbReport = Utils.findRequiredViewAsType(source, R.id.cb_report, "field 'cbReport'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MODFeedbackAdapter.MODFeedbackVH target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reportIntroduction = null;
        target.cbReport = null;
    }
}
