package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BaseView;
import com.drasalia.basecommonlib.bean.ExchangeCodeBean;
import com.drasalia.basecommonlib.entity.DataObject;

public interface ExchangeContract {
    interface ExchangeView extends BaseView {
        void onExchangeResult(DataObject<ExchangeCodeBean> result);
    }
}
