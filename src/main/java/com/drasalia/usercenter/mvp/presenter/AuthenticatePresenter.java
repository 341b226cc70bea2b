package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.usercenter.mvp.contract.AuthenticateContract;

import java.util.Map;

public class AuthenticatePresenter extends AccountPresenter<AuthenticateContract.AuthenticateView> {

    /** realName, iDCardNumber, productCode, moduleCode, token */
    public void authenticate(Map<String, Object> params) {
        execution(service().authenticate(params), result -> mView.onAuthenticated(result), true);
    }
}
