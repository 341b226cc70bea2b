package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BaseView;
import com.drasalia.basecommonlib.bean.ExchangeVipBean;
import com.drasalia.basecommonlib.bean.IntegralMallBean;
import com.drasalia.basecommonlib.entity.DataObject;

public interface IntegralMallContract {
    interface View extends BaseView {
        void onIntegralMallLoaded(DataObject<IntegralMallBean> result);

        void onExchangeResult(DataObject<ExchangeVipBean> result, int day);
    }
}
