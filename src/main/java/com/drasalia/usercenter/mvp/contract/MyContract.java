package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BaseView;
import com.drasalia.basecommonlib.bean.IntegralBean;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.bean.VersionInfoBean;
import com.drasalia.basecommonlib.entity.DataObject;

/**
 * The "My" tab: profile refresh, points balance and the update check.
 */
public interface MyContract {
    interface MyView extends BaseView {
        void onVersionInfo(DataObject<VersionInfoBean> dataObject);

        void onUserInfo(DataObject<LoginBean> dataObject);

        void onIntegral(DataObject<IntegralBean> dataObject);
    }
}
