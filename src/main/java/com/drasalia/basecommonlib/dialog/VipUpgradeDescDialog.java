/*
 * Shows a VIP upgrade explanation as a support DialogFragment. The caller sets the data and the
 * day-or-month mode before showing, and onCreateView fills the texts from that data. In day mode
 * the formula shows the plain difference of the two remaining-day counts; otherwise it shows that
 * difference divided by 31. onResume then sizes the window to a share of the screen width, read
 * through the host activity captured earlier.
 */
package com.drasalia.basecommonlib.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.callback.SuccessCallback;
import com.drasalia.basecommonlib.entity.response.VipCenterResponse;
import com.drasalia.basecommonlib.utils.ScreenUtils3;
import com.drasalia.basecommonlib.utils.ToastUtils;

public class VipUpgradeDescDialog extends DialogFragment {

    private TextView formulaTabText;
    private TextView vipDateText;
    private TextView svipDayText;
    private TextView vipDayText;
    private TextView descText;
    private TextView upgradeMaxText;
    private TextView canUpgradeNumText;
    private TextView unitText;
    private TextView hintText;
    private TextView formulaText;
    private ImageView closeButton;
    private CheckBox checkBox;
    private ImageView vipIcon;
    private ImageView crownIcon;
    /**
     * False by default, which selects the month wording and the divide-by-31 formula.
     */
    private boolean useDays;

    private VipCenterResponse vipCenter;

    private FragmentActivity activity;

    private SuccessCallback<Integer> upgradeCallback;

    public void setUseDays(boolean useDays) {
        this.useDays = useDays;
    }

    public void setVipCenter(VipCenterResponse vipCenter) {
        this.vipCenter = vipCenter;
    }

    public void setUpgradeCallback(SuccessCallback<Integer> upgradeCallback) {
        this.upgradeCallback = upgradeCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept for onResume, which needs the activity to read the screen width.
        activity = getActivity();
        View view = inflater.inflate(R.layout.dialog_vip_upgrade_desc, container, false);
        initViews(view);

        return view;
    }

    private void initViews(View view) {
        closeButton = view.findViewById(R.id.iv_close);
        formulaTabText = view.findViewById(R.id.tv_tab_formula);
        vipDateText = view.findViewById(R.id.tv_vip_date);
        svipDayText = view.findViewById(R.id.tv_svipDayNum);
        vipDayText = view.findViewById(R.id.tv_vipDayNum);
        descText = view.findViewById(R.id.tv_desc);
        upgradeMaxText = view.findViewById(R.id.tv_upgrade_max);
        canUpgradeNumText = view.findViewById(R.id.tv_can_upgrade_num);
        unitText = view.findViewById(R.id.tv_can_upgrade_num_unit);
        hintText = view.findViewById(R.id.tv_can_upgrade_hint);
        formulaText = view.findViewById(R.id.tv_formula);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Without data, a toast is shown and every text keeps its layout default.
        if (vipCenter != null) {
            vipDayText.setText(String.valueOf(vipCenter.getVipDayNum()));
            vipDateText.setText("有效期：" + vipCenter.getVipEndTime());
            svipDayText.setText(String.valueOf(vipCenter.getSvipDayNum()));
            String unit, desc, descTitle, formula;
            if (useDays) {
                unit = "天";
                desc = "（VIP剩余时长-超级VIP剩余时长=可升级天数）";
                // Example: vipDayNum 100 and svipDayNum 38 give "100-38=62" followed by the unit.
                // If svip is larger, e.g. 20 and 50, the result is negative: -30.
                formula = vipDayText.getText().toString() + '-' + svipDayText.getText().toString() + '='
                    + (vipCenter.getVipDayNum() - vipCenter.getSvipDayNum()) + unit;
                descTitle = "可升级天数计算方法：";
            } else {
                unit = "个月";
                desc = "(VIP剩余时长-超级VIP剩余时长)/31=可升级月份(取正整数)";
                // Integer division after Math.abs: 100 and 38 give 62/31=2, 100 and 40 give
                // 60/31=1, and 20 and 50 give 30/31=0.
                formula = '(' + vipDayText.getText().toString() + '-' + svipDayText.getText().toString() + ")/31="
                    + Math.abs(vipCenter.getVipDayNum() - vipCenter.getSvipDayNum()) / 31 + "(取整数)" + unit;
                descTitle = "可升级月份计算方法：";
            }
            unitText.setText(unit);
            hintText.setText(useDays ? "可升级天数：" : "可升级月份：");
            // The upgrade count comes from the card info, not from the formula computed above, and
            // is used again in the maximum text below.
            canUpgradeNumText.setText(String.valueOf(vipCenter.getVipCardInfo().getUpgradeNum()));
            descText.setText(desc);
            upgradeMaxText.setText("一次最多升级" + vipCenter.getVipCardInfo().getUpgradeNum() + unit);
            formulaText.setText(formula);
            formulaTabText.setText(descTitle);
        } else {
            ToastUtils.show("弹窗数据异常");
        }
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Width is 290/360 of the screen width, multiplied first so integer division keeps
        // precision; a 1080 px wide screen gives 313200/360 = 870 px. Height wraps the content.
        getDialog().getWindow().setLayout(290 * ScreenUtils3.getScreenWidth(activity) / 360, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
