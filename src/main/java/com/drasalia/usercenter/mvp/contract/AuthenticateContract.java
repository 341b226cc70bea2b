package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BaseView;
import com.drasalia.basecommonlib.entity.DataObject;

public interface AuthenticateContract {
    interface AuthenticateView extends BaseView {
        void onAuthenticated(DataObject<Object> data);
    }
}
