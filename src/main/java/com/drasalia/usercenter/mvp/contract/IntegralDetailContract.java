package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BaseView;
import com.drasalia.basecommonlib.bean.IntegralDetailBean;

import java.util.List;
import com.drasalia.basecommonlib.entity.DataObject;

public interface IntegralDetailContract {
    interface IntegralDetailView extends BaseView {
        void onIntegralDetailLoaded(DataObject<List<IntegralDetailBean>> result);
    }
}
