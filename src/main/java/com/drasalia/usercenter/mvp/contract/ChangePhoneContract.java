package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BaseView;

public interface ChangePhoneContract {
    /**
     * Steps of the phone screens: 1 code sent, 2 code verified, 4 phone free, 12 phone bound or
     * changed. Registration by phone: 4 phone free, 1 code sent, 2 code verified, 3 registered.
     */
    interface ChangePhoneView extends BaseView {
        default void onStepResult(int step) {
        }

        default void onRegisterResult(int resultCode) {
        }
    }
}
