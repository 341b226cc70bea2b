package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.usercenter.mvp.contract.MyContract;

import java.util.Map;

public class MyPresenter extends BasePresenter<MyContract.MyView> {

    /** Logs in again with the stored account, to refresh the profile (VIP state...). */
    public void login(Map<String, Object> params) {
        execution(ApiClient.getInstance().getService().login(params), mView::onUserInfo);
    }

    public void getIntegral(Map<String, Object> params) {
        execution(ApiClient.getInstance().getService().getIntegral(params), mView::onIntegral);
    }

    public void checkVersion(Map<String, Object> params) {
        execution(ApiClient.getInstance().getService().getVersionInfo(params), mView::onVersionInfo);
    }
}
