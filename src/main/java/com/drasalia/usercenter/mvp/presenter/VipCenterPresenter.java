package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.usercenter.mvp.contract.VipCenterContract;

import java.util.Map;

public class VipCenterPresenter extends BasePresenter<VipCenterContract.VipCenterView> {

    public void loadPayChannels(Map<String, Object> params) {
        execution(ApiClient.getInstance().getService().getPayChannelList(params), mView::onPayChannelsLoaded);
    }

    /** The tab listener shows the loading dialog before this; both outcomes close it. */
    public void loadVipCenterInfo(Map<String, Object> params) {
        execution(ApiClient.getInstance().getService().getVipCenterInfo(params), data -> {
            mView.hideLoading();
            mView.onVipInfoLoaded(data);
        }, err -> {
            mView.hideLoading();
            mView.onLoadFailed(err);
        }, false);
    }

    public void buyVip(Map<String, Object> params) {
        execution(ApiClient.getInstance().getService().bugVip(params), mView::onBuyVipResult, true);
    }

    public void queryPayStatus(Map<String, Object> params) {
        execution(ApiClient.getInstance().getService().queryOrder(params), mView::onPayStatusResult);
    }
}
