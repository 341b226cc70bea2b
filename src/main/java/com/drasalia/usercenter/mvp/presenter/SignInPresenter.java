package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.basecommonlib.http.apiservice.BoxAPIService;
import com.drasalia.usercenter.mvp.contract.SignInContract;

import java.util.Map;

public class SignInPresenter extends BasePresenter<SignInContract.SignInView> {

    public void getSignInRecord(Map<String, Object> params) {
        execution(api().getSignInRecord(params), mView::onSignRecordLoaded);
    }

    public void getSignInRewardDetail(Map<String, Object> params) {
        execution(api().getSignInRewardDetail(params), mView::onRewardDetailLoaded);
    }

    public void signIn(Map<String, Object> params) {
        execution(api().signIn(params), mView::onSignInResult);
    }

    private static BoxAPIService api() {
        return ApiClient.getInstance().getService();
    }
}
