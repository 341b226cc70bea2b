package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.usercenter.mvp.contract.FindPasswordContract;

import java.util.Map;

public class FindPasswordPresenter extends AccountPresenter<FindPasswordContract.ResetPasswordView> {

    /** Looks up the account by user name or phone (accountNumber). */
    public void checkAccount(Map<String, Object> params) {
        request(service().getUserInfoByPhoneOrName(params), content -> mView.onUserDetailResult(content));
    }

    /** mobile, imei */
    public void sendIdentifyingCode(Map<String, Object> params) {
        step(service().send2Mobile(params), content -> mView.onStepResult(1));
    }

    /** mobile, verifyCode */
    public void verifyIdentifyingCode(Map<String, Object> params) {
        step(service().checkVerifyCode(params), content -> mView.onStepResult(2));
    }

    /**
     * phone, smsCaptcha, password. "reset": a forgotten password by phone; "modify": the logged-in
     * account's password by SMS code.
     */
    public void resetPassword(Map<String, Object> params, String status) {
        step("modify".equals(status) ? service().modifyPasswordBySmsCaptcha(params)
                : service().resetPasswordByPhoneWithSmsCaptcha(params), content -> mView.onResult(6));
    }

    /** Logs in again with the new password (accountNumber, password). */
    public void syncPassword(Map<String, Object> params) {
        request(service().login(params), content -> mView.onLoginSuccess(content));
    }

    /** oldPassword, password, token */
    public void updatePassword(Map<String, Object> params) {
        step(service().modifyPasswordByOldPassword(params), content -> mView.onStepResult(5));
    }

    /** accountNumber, password */
    public void login(Map<String, Object> params) {
        request(service().login(params), content -> mView.onLoginResult(content));
    }
}
