package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.usercenter.mvp.contract.IntegralDetailContract;

import java.util.Map;

public class IntegralDetailPresenter extends BasePresenter<IntegralDetailContract.IntegralDetailView> {

    public void getIntegralDetail(Map<String, Object> params) {
        execution(ApiClient.getInstance().getService().getIntegralDetails(params), mView::onIntegralDetailLoaded);
    }
}
