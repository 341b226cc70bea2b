package com.lanberix.developerlibrary.mvp.contract

import com.drasalia.basecommonlib.base.BaseView
import com.drasalia.basecommonlib.entity.DataObject

interface AccountAddContract {
    interface AccountAddView : BaseView {
        fun onAddResult(result: DataObject<Any>?)
    }
}
