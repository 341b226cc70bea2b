package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.usercenter.mvp.contract.SignInContract;

import java.util.Map;

public class SignInPresenter extends BasePresenter<SignInContract.SignInView> {

    public void getSignInRecord(Map<String, Object> params) {
        execution(ApiClient.getInstance().getService().getSignInRecord(params), mView::onSignRecordLoaded);
    }

    public void getSignInRewardDetail(Map<String, Object> params) {
        execution(ApiClient.getInstance().getService().getSignInRewardDetail(params), mView::onRewardDetailLoaded);
    }

    public void signIn(Map<String, Object> params) {
        execution(ApiClient.getInstance().getService().signIn(params), mView::onSignInResult);
    }
}
