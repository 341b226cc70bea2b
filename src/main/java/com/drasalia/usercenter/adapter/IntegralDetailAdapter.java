package com.drasalia.usercenter.adapter;

import android.view.View;

import com.drasalia.basecommonlib.bean.IntegralDetailBean;

/** Points history: income with "+", spending with "-". */
public class IntegralDetailAdapter extends BaseListAdapter<IntegralDetailBean> {
    @Override
    protected void bind(View itemView, IntegralDetailBean item, int position) {
        setTexts(itemView, item.getRemark(), item.getCreateTime(),
                ("income".equals(item.getTransFlag()) ? "+" : "-") + item.getAmount());
    }
}
