package com.drasalia.basecommonlib.dialog;

/** Asks to confirm trading points for VIP/SVIP days; a tap outside cancels. */
public class SelectExchangeDialog extends CommonHintDialog {

    public interface OnExchangeListener {
        void onExchangeConfirm(boolean isVip, int day, int consumeIntegral);
    }

    public static SelectExchangeDialog newInstance(boolean isVip, int day, int consumeIntegral, OnExchangeListener listener) {
        SelectExchangeDialog dialog = new SelectExchangeDialog();
        dialog.title = "确认兑换";
        dialog.content = "使用" + consumeIntegral + "积分兑换" + day + "天" + (isVip ? "VIP" : "SVIP") + "会员";
        dialog.button = "确认兑换";
        dialog.listener = v -> listener.onExchangeConfirm(isVip, day, consumeIntegral);
        return dialog;
    }
}
