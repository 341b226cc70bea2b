package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.usercenter.mvp.contract.ExchangeRecordContract;

import java.util.Map;

public class ExchangeRecordPresenter extends BasePresenter<ExchangeRecordContract.ExchangeRecordView> {

    public void getExchangeRecords(Map<String, Object> params) {
        execution(ApiClient.getInstance().getService().getExchangeRecord(params), mView::onRecordsLoaded);
    }
}
