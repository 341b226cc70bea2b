package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BaseView;
import com.drasalia.basecommonlib.bean.LoginBean;

public interface RegisterNameContract {
    /** Registration (result 3) and setting a name and password (result 9); each screen takes one of them. */
    interface RegisterNameView extends BaseView {
        default void onRegisterResult(int resultCode) {
        }

        default void onSetPasswordSuccess(int usernameStatus) {
        }

        void onLoginSuccess(LoginBean loginBean);
    }
}
