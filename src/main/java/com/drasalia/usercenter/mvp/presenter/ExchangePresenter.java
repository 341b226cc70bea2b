package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.usercenter.mvp.contract.ExchangeContract;

import java.util.Map;

public class ExchangePresenter extends BasePresenter<ExchangeContract.ExchangeView> {

    public void exchange(Map<String, Object> params) {
        execution(ApiClient.getInstance().getService().exchangeCode(params), mView::onExchangeResult);
    }
}
