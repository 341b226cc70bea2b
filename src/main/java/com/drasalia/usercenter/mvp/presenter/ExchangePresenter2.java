package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.usercenter.mvp.contract.ExchangeContract2;

import java.util.Map;

public class ExchangePresenter2 extends BasePresenter<ExchangeContract2.ExchangeView> {

    public void getExchangeRecords(Map<String, Object> params) {
        execution(ApiClient.getInstance().getService().getExchangeState(params), mView::onExchangeStateLoaded);
    }
}
