package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.basecommonlib.http.apiservice.BoxAPIService;
import com.drasalia.usercenter.mvp.contract.ExchangeRecordContract;

import java.util.Map;

public class ExchangeRecordPresenter extends BasePresenter<ExchangeRecordContract.ExchangeRecordView> {

    public void getExchangeRecords(Map<String, Object> params) {
        execution(api().getExchangeRecord(params), mView::onRecordsLoaded);
    }

    private static BoxAPIService api() {
        return ApiClient.getInstance().getService();
    }
}
