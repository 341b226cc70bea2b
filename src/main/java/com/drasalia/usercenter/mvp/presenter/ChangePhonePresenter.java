package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.usercenter.mvp.contract.ChangePhoneContract;

import java.util.Map;

public class ChangePhonePresenter extends AccountPresenter<ChangePhoneContract.ChangePhoneView> {

    // registration by phone

    /** Checks that the phone is free (phone). */
    public void requestIdentifyingCode(Map<String, Object> params) {
        step(service().checkPhone(params), content -> mView.onRegisterResult(4));
    }

    /** Sends the SMS code (mobile, imei). */
    public void requestCodeByImei(Map<String, Object> params) {
        step(service().send2Mobile(params), content -> mView.onRegisterResult(1));
    }

    /** mobile, verifyCode */
    public void checkIdentifyingCode(Map<String, Object> params) {
        step(service().checkVerifyCode(params), content -> mView.onRegisterResult(2));
    }

    /** phone, password, smsCaptcha */
    public void registerByTel(Map<String, Object> params) {
        step(service().registerPhone(params), content -> mView.onRegisterResult(3));
    }

    // binding and changing the phone

    /** Sends the SMS code to the bound phone (mobile). */
    public void sendVerifyCode(Map<String, Object> params) {
        step(service().send2Mobile(params), content -> mView.onStepResult(1));
    }

    /** mobile, verifyCode */
    public void checkVerifyCode(Map<String, Object> params) {
        step(service().checkVerifyCode(params), content -> mView.onStepResult(2));
    }

    /** Checks that the new phone is free (phone). */
    public void checkPhone(Map<String, Object> params) {
        step(service().checkPhone(params), content -> mView.onStepResult(4));
    }

    /** Sends the SMS code to the new phone (mobile). */
    public void sendSmsCode(Map<String, Object> params) {
        step(service().send2Mobile(params), content -> mView.onStepResult(1));
    }

    /** token, phone, smsCaptcha */
    public void bindPhone(Map<String, Object> params) {
        step(service().bindPhone(params), content -> mView.onStepResult(12));
    }

    /** token, oldPhone, newPhone, smsCaptcha (the new phone's code) */
    public void changePhone(Map<String, Object> params) {
        step(service().moreBinding(params), content -> mView.onStepResult(12));
    }
}
