package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.usercenter.mvp.contract.IntegralContract;

import java.util.Map;

public class IntegralPresenter extends BasePresenter<IntegralContract.IntegralView> {

    public void loadIntegral(Map<String, Object> params) {
        execution(ApiClient.getInstance().getService().getIntegral(params), mView::onIntegralResult);
    }
}
