package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.usercenter.mvp.contract.RegisterNameContract;

import java.util.Map;

public class RegisterNamePresenter extends AccountPresenter<RegisterNameContract.RegisterNameView> {

    /** username, password */
    public void register(Map<String, Object> params) {
        step(service().registerName(params), content -> mView.onRegisterResult(3));
    }

    /** token, username, password, oldPassword */
    public void setAccountPassword(Map<String, Object> params) {
        step(service().modifyUsernamePassword(params), content -> mView.onSetPasswordSuccess(9));
    }

    /** accountNumber, password */
    public void loginByAccount(Map<String, Object> params) {
        request(service().login(params), content -> mView.onLoginSuccess(content));
    }
}
