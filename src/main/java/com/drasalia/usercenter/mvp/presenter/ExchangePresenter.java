package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.basecommonlib.http.apiservice.BoxAPIService;
import com.drasalia.usercenter.mvp.contract.ExchangeContract;

import java.util.Map;

public class ExchangePresenter extends BasePresenter<ExchangeContract.ExchangeView> {

    public void exchange(Map<String, Object> params) {
        execution(api().exchangeCode(params), mView::onExchangeResult);
    }

    private static BoxAPIService api() {
        return ApiClient.getInstance().getService();
    }
}
