package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BaseView;
import com.drasalia.basecommonlib.bean.LoginBean;

public interface FindPasswordContract {
    /**
     * Password screens. Steps: 1 code sent, 2 code verified, 5 password changed; result 6 password
     * reset. Each screen takes the callbacks it needs.
     */
    interface ResetPasswordView extends BaseView {
        default void onUserDetailResult(LoginBean.UserDetailBean userDetail) {
        }

        default void onStepResult(int step) {
        }

        default void onLoginResult(LoginBean loginBean) {
        }

        default void onUserDetailLoaded(LoginBean.UserDetailBean userDetail) {
        }

        default void onResult(int resultCode) {
        }

        default void onLoginSuccess(LoginBean loginBean) {
        }
    }
}
