/*
 * Shows a full-screen sign-in reward dialog whose text is built from a SignIntegralBean given
 * through setSignInfo, and closes when the confirm button is tapped. The bean must be set before
 * the view is created, because initViews reads it once; with no bean, both text views keep
 * whatever the layout defines.
 */
package com.drasalia.basecommonlib.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.bean.SignIntegralBean;

import java.lang.reflect.Field;

/**
 * 签到dialog
 */
public class SignInDialog extends DialogFragment {
    private SignIntegralBean signInInfo;

    public void setSignInfo(SignIntegralBean signInInfo) {
        this.signInInfo = signInInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_sign, null);
        initViews(inflate);
        return inflate;
    }

    private void initViews(View inflate) {
        inflate.findViewById(R.id.tv_confirm).setOnClickListener(this::onConfirmClicked);
        TextView tvIntegral = inflate.findViewById(R.id.tv_integral);
        TextView tvSignInfo = inflate.findViewById(R.id.tv_sign_info);
        if (signInInfo != null) {
            // The integral string is shown with a leading plus sign.
            tvIntegral.setText("+" + signInInfo.getIntegralStr());
            StringBuilder sb = new StringBuilder();

            // The consecutive-days prefix is left out when sequentialDay is 0. For example, 3 days
            // done and 4 remaining builds "已连续签到3天，再连签4天可额外得", then the bonus string, then "积分".
            sb.append(signInInfo.getSequentialDay() == 0 ? "" : "已连续签到" + signInInfo.getSequentialDay() + "天，")
                    .append("再连签")
                    .append(signInInfo.getSurplusDay())
                    .append("天可额外得")
                    .append(signInInfo.getBonusPointStr())
                    .append("积分");

            // The text is parsed as HTML, so markup in the bean's strings is rendered as styling
            // rather than shown as text.
            tvSignInfo.setText(Html.fromHtml(sb.toString()));
        }
    }

    private void onConfirmClicked(View v) {
        dismissAllowingStateLoss();
    }


    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background leaves only the layout's own background visible;
                // onStart then sizes the window to the full screen.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Resets the support DialogFragment's private shown flags by reflection, as its own show
        // does. It then adds the fragment with commitAllowingStateLoss, so a show after the host
        // has saved state does not throw.
        try {
            Class<?> aClass = Class.forName("android.support.v4.app.DialogFragment");
            Field mDismissed = aClass.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);
            Field mShownByMe = aClass.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
