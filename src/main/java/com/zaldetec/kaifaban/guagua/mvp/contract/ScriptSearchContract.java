package com.zaldetec.kaifaban.guagua.mvp.contract;

import com.drasalia.basecommonlib.base.SyvimexView;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.List;

/** The script search screen and its presenter. */
public interface ScriptSearchContract {
    interface View extends SyvimexView {
        void setAllScript(DataObject<List<AppItemBean>> object);

        void onError(Throwable e);
    }
}
