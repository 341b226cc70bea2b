package com.lanberix.assistant.mvp.contract;

import com.drasalia.basecommonlib.base.BaseView;
import com.drasalia.basecommonlib.bean.WoolColumnBean;
import com.drasalia.basecommonlib.bean.WoolLinkBean;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.List;

/** The one-key start: the columns of scripts and wool tasks, and their strategy links. */
public interface WoolColumnContract {

    interface View extends BaseView {
        void onColumnsLoaded(DataObject<List<WoolColumnBean>> dataObject, int columnType);

        void onStrategyLinkLoaded(DataObject<WoolLinkBean> dataObject, String source);
    }
}
