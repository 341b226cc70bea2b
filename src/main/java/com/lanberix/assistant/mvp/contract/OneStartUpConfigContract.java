package com.lanberix.assistant.mvp.contract;

import com.drasalia.basecommonlib.bean.WoolColumnBean;
import com.drasalia.basecommonlib.bean.WoolLinkBean;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.List;

/** The one-key start's settings: the same columns, shown under the settings screen's names. */
public interface OneStartUpConfigContract {

    interface IView extends WoolColumnContract.View {
        void showColumns(DataObject<List<WoolColumnBean>> dataObject, int columnType);

        void showLink(DataObject<WoolLinkBean> dataObject, String source);

        @Override
        default void onColumnsLoaded(DataObject<List<WoolColumnBean>> dataObject, int columnType) {
            showColumns(dataObject, columnType);
        }

        @Override
        default void onStrategyLinkLoaded(DataObject<WoolLinkBean> dataObject, String source) {
            showLink(dataObject, source);
        }
    }
}
