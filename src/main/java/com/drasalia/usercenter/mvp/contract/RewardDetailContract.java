package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BaseView;
import com.drasalia.basecommonlib.bean.RewardInfoBean;
import com.drasalia.basecommonlib.entity.DataObject;

public interface RewardDetailContract {
    interface RewardDetailView extends BaseView {
        void onRewardInfoLoaded(DataObject<RewardInfoBean> dataObject);
    }
}
