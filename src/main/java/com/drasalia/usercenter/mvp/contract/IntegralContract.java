package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BaseView;
import com.drasalia.basecommonlib.bean.IntegralBean;
import com.drasalia.basecommonlib.entity.DataObject;

public interface IntegralContract {
    interface IntegralView extends BaseView {
        void onIntegralResult(DataObject<IntegralBean> dataObject);
    }
}
