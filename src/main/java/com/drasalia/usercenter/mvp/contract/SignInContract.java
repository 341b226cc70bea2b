package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BaseView;
import com.drasalia.basecommonlib.bean.SignInRecordBean;
import com.drasalia.basecommonlib.bean.SignInRewardDetailBean;
import com.drasalia.basecommonlib.bean.SignIntegralBean;
import com.drasalia.basecommonlib.entity.DataObject;

public interface SignInContract {
    interface SignInView extends BaseView {
        void onSignInResult(DataObject<SignIntegralBean> bean);

        void onRewardDetailLoaded(DataObject<SignInRewardDetailBean> bean);

        void onSignRecordLoaded(DataObject<SignInRecordBean> bean);
    }
}
