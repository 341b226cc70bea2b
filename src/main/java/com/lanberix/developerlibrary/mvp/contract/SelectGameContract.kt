package com.lanberix.developerlibrary.mvp.contract

import com.drasalia.basecommonlib.base.BaseView
import com.drasalia.basecommonlib.entity.AppItemBean
import com.drasalia.basecommonlib.entity.DataObject

interface SelectGameContract {
    interface View : BaseView {
        fun onGamesLoaded(data: DataObject<List<AppItemBean>>)
    }
}
