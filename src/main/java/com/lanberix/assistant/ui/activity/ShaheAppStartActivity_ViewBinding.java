/*
 * Connects each view field of ShaheAppStartActivity to its view by id, and clears them again,
 * following the ButterKnife binding pattern. The one-argument constructor uses the activity
 * window's decor view as the source and delegates to the two-argument one. That constructor
 * resolves every field with Utils.findRequiredViewAsType, which rejects a missing view or one of
 * the wrong class. unbind drops the stored target before nulling the fields, so any second call
 * throws.
 */
package com.lanberix.assistant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanberix.assistant.R;
import com.lanberix.assistant.widget.banner.Banner;

/**
 * A null target marks the binding as already cleared.
 */
public class ShaheAppStartActivity_ViewBinding implements Unbinder {

    private ShaheAppStartActivity target;

    /**
     * The decor view must already hold the inflated layout, because every lookup below is
     * required.
     */
    @UiThread
    public ShaheAppStartActivity_ViewBinding(ShaheAppStartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup gets a "field '...'" description so that a missing or mistyped view is reported
     * by its field name.
     */
    @UiThread
    public ShaheAppStartActivity_ViewBinding(ShaheAppStartActivity target, View source) {
        this.target = target;

        // Each call checks both presence and class, so changing a view's type in the layout means
        // changing the class literal here too.
        target.appIcon = Utils.findRequiredViewAsType(source, R.id.appIcon, "field 'appIcon'", ImageView.class);
        target.appNme = Utils.findRequiredViewAsType(source, R.id.appNme, "field 'appNme'", TextView.class);
        target.appHint = Utils.findRequiredViewAsType(source, R.id.appHint, "field 'appHint'", TextView.class);
        target.backIcon = Utils.findRequiredViewAsType(source, R.id.backIcon, "field 'backIcon'", ImageView.class);
        target.shareIcon = Utils.findRequiredViewAsType(source, R.id.shareIcon, "field 'shareIcon'", ImageView.class);
        target.modType = Utils.findRequiredViewAsType(source, R.id.mod_type, "field 'modType'", TextView.class);
        target.phoneType = Utils.findRequiredViewAsType(source, R.id.phoneType, "field 'phoneType'", TextView.class);
        // The view under adv_img must be the custom Banner class, which onDestroy later calls
        // release() on.
        target.advImg = Utils.findRequiredViewAsType(source, R.id.adv_img, "field 'advImg'", Banner.class);
        target.advLayout = Utils.findRequiredViewAsType(source, R.id.advLayout, "field 'advLayout'", FrameLayout.class);
        target.btnStarup = Utils.findRequiredViewAsType(source, R.id.btn_starup, "field 'btnStarup'", Button.class);
        target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phoneLayout, "field 'phoneLayout'", LinearLayout.class);
        target.locallayout = Utils.findRequiredViewAsType(source, R.id.locallayout, "field 'locallayout'", LinearLayout.class);
        target.install_layout = Utils.findRequiredViewAsType(source, R.id.install_layout, "field 'install_layout'", LinearLayout.class);
        target.modifyType = Utils.findRequiredViewAsType(source, R.id.modify_type, "field 'modifyType'", TextView.class);
        target.installlocalClick = Utils.findRequiredViewAsType(source, R.id.installlocalClick, "field 'installlocalClick'", TextView.class);
        target.feedBack = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'feedBack'", TextView.class);
        target.rlAppDetailModifyFeature = Utils.findRequiredViewAsType(source, R.id.rl_appDetail_modify_feature, "field 'rlAppDetailModifyFeature'", RelativeLayout.class);
        target.tvModifyFeatureText = Utils.findRequiredViewAsType(source, R.id.tv_modify_feature_text, "field 'tvModifyFeatureText'", TextView.class);
        target.ivModifyFeatureSpread = Utils.findRequiredViewAsType(source, R.id.iv_modify_feature_spread, "field 'ivModifyFeatureSpread'", ImageView.class);
        target.ivModifyFeatureShrinkUp = Utils.findRequiredViewAsType(source, R.id.iv_modify_feature_shrinkUp, "field 'ivModifyFeatureShrinkUp'", ImageView.class);
        target.rlAppDetailModifyFeature2 = Utils.findRequiredViewAsType(source, R.id.rl_appDetail_modify_feature2, "field 'rlAppDetailModifyFeature2'", RelativeLayout.class);
        target.tv_versionCode = Utils.findRequiredViewAsType(source, R.id.tv_versionCode, "field 'tv_versionCode'", TextView.class);
        // This id comes from com.torvenix.shahe.R rather than the app's R, so the inflated layout must
        // hold a view under that id.
        target.tv_content = Utils.findRequiredViewAsType(source, com.torvenix.shahe.R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_modify_feature_text2 = Utils.findRequiredViewAsType(source, R.id.tv_modify_feature_text2, "field 'tv_modify_feature_text2'", TextView.class);
        target.tv_update_google = Utils.findRequiredViewAsType(source, R.id.tv_update_google, "field 'tv_update_google'", TextView.class);
        target.tv_google_content = Utils.findRequiredViewAsType(source, R.id.tv_google_content, "field 'tv_google_content'", TextView.class);
        target.iv_modify_feature_spread2 = Utils.findRequiredViewAsType(source, R.id.iv_modify_feature_spread2, "field 'iv_modify_feature_spread2'", ImageView.class);
        target.iv_modify_feature_shrinkUp2 = Utils.findRequiredViewAsType(source, R.id.iv_modify_feature_shrinkUp2, "field 'iv_modify_feature_shrinkUp2'", ImageView.class);
        // The checkbox whose change listener writes to netStatusByPackage.
        target.cb_net_status = Utils.findRequiredViewAsType(source, R.id.cb_net_status, "field 'cb_net_status'", CheckBox.class);
        target.rl_need_google = Utils.findRequiredViewAsType(source, R.id.rl_need_google, "field 'rl_need_google'", RelativeLayout.class);
        // The radio group whose selection sets the resolution value sent to AppApi.
        target.rg_fenbianlu = Utils.findRequiredViewAsType(source, R.id.rg_fenbianlu, "field 'rg_fenbianlu'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShaheAppStartActivity target = this.target;
        // A second unbind finds target null and throws IllegalStateException instead of clearing
        // anything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so even a failure part-way through leaves the
        // binding marked as unbound.
        this.target = null;

        // The views are set to null so the activity stops holding them; afterwards, code such as
        // onDestroy's advImg check sees null.
        target.appIcon = null;
        target.appNme = null;
        target.appHint = null;
        target.backIcon = null;
        target.shareIcon = null;
        target.modType = null;
        target.phoneType = null;
        target.advImg = null;
        target.advLayout = null;
        target.btnStarup = null;
        target.phoneLayout = null;
        target.locallayout = null;
        target.install_layout = null;
        target.modifyType = null;
        target.installlocalClick = null;
        target.feedBack = null;
        target.rlAppDetailModifyFeature = null;
        target.tvModifyFeatureText = null;
        target.ivModifyFeatureSpread = null;
        target.ivModifyFeatureShrinkUp = null;
        target.rlAppDetailModifyFeature2 = null;
        target.tv_versionCode = null;
        target.tv_content = null;
        target.tv_modify_feature_text2 = null;
        target.tv_update_google = null;
        target.tv_google_content = null;
        target.iv_modify_feature_spread2 = null;
        target.iv_modify_feature_shrinkUp2 = null;
        target.cb_net_status = null;
        target.rl_need_google = null;
        target.rg_fenbianlu = null;
    }
}
