package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.basecommonlib.http.apiservice.BoxAPIService;
import com.drasalia.usercenter.mvp.contract.IntegralPayContract;

import java.util.Map;

public class IntegralPayPresenter extends BasePresenter<IntegralPayContract.IntegralPayView> {

    public void getIntegralCards(Map<String, Object> params) {
        execution(api().getIntegralCards(params), mView::onIntegralCardsLoaded);
    }

    public void getPayChannels(Map<String, Object> params) {
        execution(api().getPayChannelList(params), mView::onPayChannelsLoaded);
    }

    public void createOrder(Map<String, Object> params) {
        execution(api().createIntegralOrder(params), mView::onBuyVipResult, true);
    }

    public void getPayStatus(Map<String, Object> params) {
        execution(api().queryOrder(params), mView::onPayStatusResult);
    }

    private static BoxAPIService api() {
        return ApiClient.getInstance().getService();
    }
}
