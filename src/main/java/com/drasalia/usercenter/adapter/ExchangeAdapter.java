package com.drasalia.usercenter.adapter;

import android.view.View;

import com.drasalia.basecommonlib.bean.ExchangeStateBean;
import com.drasalia.usercenter.fragment.ExchangeFragment;

/** The user's exchange codes, convertible or redeemed. */
public class ExchangeAdapter extends BaseListAdapter<ExchangeStateBean> {
    private final boolean redeemed;

    public ExchangeAdapter(String useStatus) {
        redeemed = ExchangeFragment.redeemedStatus.equals(useStatus);
    }

    @Override
    protected void bind(View itemView, ExchangeStateBean item, int position) {
        setTexts(itemView, item.getExchangeCode(), item.getName() + "  " + (redeemed ? item.getUseTime() : item.getCreateTime()),
                redeemed ? "已兑换" : "可兑换");
    }
}
