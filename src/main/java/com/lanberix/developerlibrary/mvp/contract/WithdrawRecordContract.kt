package com.lanberix.developerlibrary.mvp.contract

import com.drasalia.basecommonlib.base.BaseView
import com.drasalia.basecommonlib.bean.WithdrawRecordBean
import com.drasalia.basecommonlib.entity.DataObject
import io.reactivex.Flowable

interface WithdrawRecordContract {
    interface View2 : BaseView {
        fun onRecordsLoaded(recordBean: DataObject<WithdrawRecordBean>?)
        /** WithdrawRecordPresenter's name for onRecordsLoaded. */
        fun showRecords(result: DataObject<WithdrawRecordBean>) = onRecordsLoaded(result)
    }

    interface WithdrawRecordContractPresenter {
        fun loadRecords(pageNum: Int, pageSize: Int)
    }

    interface Model {
        fun getRecords(map: Map<String, Any>): Flowable<DataObject<WithdrawRecordBean>>
    }
}
