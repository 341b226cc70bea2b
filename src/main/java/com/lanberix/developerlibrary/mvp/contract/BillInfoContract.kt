package com.lanberix.developerlibrary.mvp.contract

import com.drasalia.basecommonlib.base.BaseView
import com.drasalia.basecommonlib.bean.BillInfoBean
import com.drasalia.basecommonlib.entity.DataObject

interface BillInfoContract {
    interface BillInfoView : BaseView {
        fun onBillInfoLoaded(result: DataObject<ArrayList<BillInfoBean>>?)
    }
}
