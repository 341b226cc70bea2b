package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BaseView;

public interface ModifyUserInfoContract {
    interface View extends BaseView {
        /** 7 user name saved, 8 nickname saved. */
        void onSaveResult(int type);
    }
}
