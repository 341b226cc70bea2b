package com.lanberix.assistant.mvp.contract;

import com.drasalia.basecommonlib.base.BaseView;
import com.drasalia.basecommonlib.bean.HelpBean;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.List;

/** The help centre: the help categories with their entries. */
public interface HelpContract {
    interface HelpView extends BaseView {
        void onHelpLoaded(DataObject<List<HelpBean>> result);
    }
}
