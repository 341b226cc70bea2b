package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.basecommonlib.http.apiservice.BoxAPIService;
import com.drasalia.usercenter.mvp.contract.VipCenterContract;

import java.util.Map;

public class VipCenterPresenter extends BasePresenter<VipCenterContract.VipCenterView> {

    public void loadPayChannels(Map<String, Object> params) {
        execution(api().getPayChannelList(params), mView::onPayChannelsLoaded);
    }

    /** The tab listener shows the loading dialog before this; both outcomes close it. */
    public void loadVipCenterInfo(Map<String, Object> params) {
        execution(api().getVipCenterInfo(params), data -> {
            mView.hideLoading();
            mView.onVipInfoLoaded(data);
        }, err -> {
            mView.hideLoading();
            mView.onLoadFailed(err);
        }, false);
    }

    public void buyVip(Map<String, Object> params) {
        execution(api().bugVip(params), mView::onBuyVipResult, true);
    }

    public void queryPayStatus(Map<String, Object> params) {
        execution(api().queryOrder(params), mView::onPayStatusResult);
    }

    private static BoxAPIService api() {
        return ApiClient.getInstance().getService();
    }
}
