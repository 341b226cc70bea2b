package com.drasalia.basecommonlib.dialog;

import com.drasalia.basecommonlib.bean.ExchangeVipBean;

/** Points traded for membership days: what was gained and the new end date. */
public class ExchangeVipDialog extends CommonHintDialog {

    public static ExchangeVipDialog newInstance(int day, ExchangeVipBean result) {
        ExchangeVipDialog dialog = new ExchangeVipDialog();
        dialog.title = "兑换成功";
        dialog.content = "您已获得" + day + "天" + (result.getVipType() == 2 ? "SVIP" : "VIP")
                + "会员，有效期至" + result.getVipEndTime();
        dialog.button = "好的";
        return dialog;
    }
}
