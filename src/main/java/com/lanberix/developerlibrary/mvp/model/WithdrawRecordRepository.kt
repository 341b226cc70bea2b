package com.lanberix.developerlibrary.mvp.model

import com.drasalia.basecommonlib.bean.WithdrawRecordBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.ApiClient
import com.lanberix.developerlibrary.mvp.contract.WithdrawRecordContract
import io.reactivex.Flowable

class WithdrawRecordRepository : WithdrawRecordContract.Model {
    override fun getRecords(map: Map<String, Any>): Flowable<DataObject<WithdrawRecordBean>> =
        ApiClient.getInstance().service.getWithdrawRecord(map)
}
