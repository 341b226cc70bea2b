package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.usercenter.mvp.contract.ActivationRecordContract;

import java.util.Map;

public class ActivationRecordPresenter extends BasePresenter<ActivationRecordContract.ActivationRecordView> {

    public void loadRecords(Map<String, Object> params) {
        execution(ApiClient.getInstance().getService().getActivationRecord(params), mView::onRecordsLoaded);
    }
}
