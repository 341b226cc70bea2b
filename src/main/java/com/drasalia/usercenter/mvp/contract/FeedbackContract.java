package com.drasalia.usercenter.mvp.contract;

import com.drasalia.basecommonlib.base.BaseView;
import com.drasalia.basecommonlib.entity.DataObject;

public interface FeedbackContract {
    interface FeedbackView extends BaseView {
        void onSubmitResult(DataObject dataObject);
    }
}
