package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BaseView;
import com.drasalia.basecommonlib.bean.ActivationRecordBean;

import java.util.ArrayList;
import com.drasalia.basecommonlib.entity.DataObject;

public interface ActivationRecordContract {
    interface ActivationRecordView extends BaseView {
        void onRecordsLoaded(DataObject<ArrayList<ActivationRecordBean>> data);
    }
}
