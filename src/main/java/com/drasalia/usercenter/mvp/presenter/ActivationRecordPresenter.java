package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.basecommonlib.http.apiservice.BoxAPIService;
import com.drasalia.usercenter.mvp.contract.ActivationRecordContract;

import java.util.Map;

public class ActivationRecordPresenter extends BasePresenter<ActivationRecordContract.ActivationRecordView> {

    public void loadRecords(Map<String, Object> params) {
        execution(api().getActivationRecord(params), mView::onRecordsLoaded);
    }

    private static BoxAPIService api() {
        return ApiClient.getInstance().getService();
    }
}
