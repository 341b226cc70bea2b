package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.usercenter.mvp.contract.ModifyUserInfoContract;

import java.util.Map;

public class ModifyUserInfoPresenter extends AccountPresenter<ModifyUserInfoContract.View> {

    /** token, username */
    public void updateUsername(Map<String, Object> params) {
        step(service().modifyUsername(params), content -> mView.onSaveResult(7));
    }

    /** token, nickname */
    public void updateNickname(Map<String, Object> params) {
        step(service().modifyNickname(params), content -> mView.onSaveResult(8));
    }
}
