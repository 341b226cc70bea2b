package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BaseView;
import com.drasalia.basecommonlib.bean.ExchangeStateBean;

import java.util.List;
import com.drasalia.basecommonlib.entity.DataObject;

public interface ExchangeContract2 {
    interface ExchangeView extends BaseView {
        void onExchangeStateLoaded(DataObject<List<ExchangeStateBean>> result);
    }
}
