package com.drasalia.basecommonlib.mvp.contract;

import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.bean.RefreshTokenInfo;
import com.drasalia.basecommonlib.entity.DataObject;

public interface BaseView extends com.drasalia.basecommonlib.base.BaseView {

    interface LoginCallback extends BaseView {
        void onLoginResult(DataObject<LoginBean> dataObject);

        void onRefreshTokenResult(DataObject<RefreshTokenInfo> dataObject);
    }
}
