package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BaseView;
import com.drasalia.basecommonlib.bean.AuthenticateInfoBean;
import com.drasalia.basecommonlib.entity.DataObject;

public interface AuthenticateInfoContract {
    interface AuthenticateInfoView extends BaseView {
        void onInfoLoaded(DataObject<AuthenticateInfoBean> data);
    }
}
