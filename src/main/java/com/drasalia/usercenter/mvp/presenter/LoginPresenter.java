package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.usercenter.mvp.contract.LoginContract;

import java.util.Map;

public class LoginPresenter extends AccountPresenter<LoginContract.View> {

    public void login(Map<String, Object> params) {
        request(service().login(params), content -> mView.onLoginSuccess(content));
    }

    /** Sets the password of an account that has none (token, password). */
    public void updatePassword(Map<String, Object> params) {
        step(service().setPassword(params), result -> mView.onPasswordUpdated(result));
    }
}
