package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BaseView;
import com.drasalia.basecommonlib.bean.PromoteIncomeBean;
import com.drasalia.basecommonlib.entity.DataObject;

public interface PromoteContract {
    interface PromoteView extends BaseView {
        void onPromoteDataLoaded(DataObject<PromoteIncomeBean> data);
    }
}
