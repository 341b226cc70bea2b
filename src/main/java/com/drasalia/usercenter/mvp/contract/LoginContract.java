package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BaseView;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.entity.DataObject;

public interface LoginContract {
    interface View extends BaseView {
        void onLoginSuccess(LoginBean content);

        void onPasswordUpdated(DataObject result);
    }
}
