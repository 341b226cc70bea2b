package com.drasalia.usercenter.adapter;

import android.view.View;

import com.drasalia.basecommonlib.bean.ActivationRecordBean;

import java.util.ArrayList;

/** VIP activation records: what was opened, how, and when. */
public class ActivationRecordAdapter extends BaseListAdapter<ActivationRecordBean> {

    public void setRecords(ArrayList<ActivationRecordBean> records) {
        setData(records);
    }

    public void addRecords(ArrayList<ActivationRecordBean> records) {
        addData(records);
    }

    @Override
    protected void bind(View itemView, ActivationRecordBean item, int position) {
        setTexts(itemView, item.getName(), item.getCreateTime(), item.getWay());
    }
}
