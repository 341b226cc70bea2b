package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BaseView;
import com.drasalia.basecommonlib.bean.ExchangeRecordBean;

import java.util.List;
import com.drasalia.basecommonlib.entity.DataObject;

public interface ExchangeRecordContract {
    interface ExchangeRecordView extends BaseView {
        void onRecordsLoaded(DataObject<List<ExchangeRecordBean>> result);
    }
}
