package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.usercenter.mvp.contract.IntegralPayContract;

import java.util.Map;

public class IntegralPayPresenter extends BasePresenter<IntegralPayContract.IntegralPayView> {

    public void getIntegralCards(Map<String, Object> params) {
        execution(ApiClient.getInstance().getService().getIntegralCards(params), mView::onIntegralCardsLoaded);
    }

    public void getPayChannels(Map<String, Object> params) {
        execution(ApiClient.getInstance().getService().getPayChannelList(params), mView::onPayChannelsLoaded);
    }

    public void createOrder(Map<String, Object> params) {
        execution(ApiClient.getInstance().getService().createIntegralOrder(params), mView::onBuyVipResult, true);
    }

    public void getPayStatus(Map<String, Object> params) {
        execution(ApiClient.getInstance().getService().queryOrder(params), mView::onPayStatusResult);
    }
}
