package com.lanberix.developerlibrary.mvp.contract

import com.drasalia.basecommonlib.base.BaseView
import com.drasalia.basecommonlib.bean.BillAllBean
import com.drasalia.basecommonlib.entity.DataObject

interface BillAllContract {
    interface BillAllView : BaseView {
        fun onBillsLoaded(result: DataObject<BillAllBean>?)
    }
}
