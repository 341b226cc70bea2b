package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.usercenter.mvp.contract.IntegralMallContract;

import com.drasalia.basecommonlib.utils.PublicParamsUtil;

import java.util.Map;

public class IntegralMallPresenter extends BasePresenter<IntegralMallContract.View> {

    public void loadIntegralMall(Map<String, Object> params) {
        execution(ApiClient.getInstance().getService().getIntegralMall(params), mView::onIntegralMallLoaded);
    }

    public void exchangeIntegral(int vipId, int day, int consumeIntegral) {
        Map<String, Object> params = PublicParamsUtil.getPublicParams();
        params.put("vipId", vipId);
        params.put("day", day);
        params.put("consumeIntegral", consumeIntegral);
        execution(ApiClient.getInstance().getService().exchangeVip(params), result -> mView.onExchangeResult(result, day), true);
    }
}
