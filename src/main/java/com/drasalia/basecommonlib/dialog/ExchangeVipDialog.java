package com.drasalia.basecommonlib.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.bean.ExchangeVipBean;

/** Points traded for membership days: what was gained and the new end date. */
public class ExchangeVipDialog extends CommonHintDialog {
    private int day;
    private ExchangeVipBean result;

    public static ExchangeVipDialog newInstance(int day, ExchangeVipBean result) {
        ExchangeVipDialog dialog = new ExchangeVipDialog();
        dialog.day = day;
        dialog.result = result;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText("兑换成功");
        ((TextView) rootView.findViewById(R.id.tv_content)).setText("您已获得" + day + "天" + (result.getVipType() == 2 ? "SVIP" : "VIP")
                + "会员，有效期至" + result.getVipEndTime());
        ((TextView) rootView.findViewById(R.id.tv_confirm)).setText("好的");
        return rootView;
    }
}
