package com.drasalia.usercenter.adapter;

import android.view.View;

import com.drasalia.basecommonlib.bean.ExchangeRecordBean;

import java.util.List;

/** Points mall exchange records. */
public class ExchangeRecordAdapter extends BaseListAdapter<ExchangeRecordBean> {

    public void setNewData(List<ExchangeRecordBean> data) {
        setData(data);
    }

    @Override
    protected void bind(View itemView, ExchangeRecordBean item, int position) {
        setTexts(itemView, item.getName(), item.getCreateTime(), "-" + item.getConsumeIntegral() + "积分");
    }
}
