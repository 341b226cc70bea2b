package com.drasalia.basecommonlib.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasalia.basecommonlib.R;

/** Asks to confirm trading points for VIP/SVIP days; a tap outside cancels. */
public class SelectExchangeDialog extends CommonHintDialog {
    private boolean isVip;
    private int day;
    private int consumeIntegral;
    private OnExchangeListener listener;

    public interface OnExchangeListener {
        void onExchangeConfirm(boolean isVip, int day, int consumeIntegral);
    }

    public static SelectExchangeDialog newInstance(boolean isVip, int day, int consumeIntegral, OnExchangeListener listener) {
        SelectExchangeDialog dialog = new SelectExchangeDialog();
        dialog.isVip = isVip;
        dialog.day = day;
        dialog.consumeIntegral = consumeIntegral;
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText("确认兑换");
        ((TextView) rootView.findViewById(R.id.tv_content)).setText("使用" + consumeIntegral + "积分兑换" + day + "天"
                + (isVip ? "VIP" : "SVIP") + "会员");
        TextView confirm = rootView.findViewById(R.id.tv_confirm);
        confirm.setText("确认兑换");
        confirm.setOnClickListener(v -> {
            listener.onExchangeConfirm(isVip, day, consumeIntegral);
            dismissAllowingStateLoss();
        });
        return rootView;
    }
}
