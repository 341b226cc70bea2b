package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BaseView;
import com.drasalia.basecommonlib.bean.IncomeDetailBean;
import com.drasalia.basecommonlib.bean.IncomePromoteBean;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.List;

public interface PromoteIncomeContract {
    interface PromoteIncomeView extends BaseView {
        void onIncomeDetailLoaded(DataObject<IncomeDetailBean> result);

        void onPromoteUsersLoaded(DataObject<List<IncomePromoteBean>> result);
    }
}
