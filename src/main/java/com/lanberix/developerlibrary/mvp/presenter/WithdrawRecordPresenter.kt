/*
 * Requests one page of withdrawal records and hands the response unchanged to the view's
 * showRecords.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.WithdrawRecordContract
import com.lanberix.developerlibrary.mvp.model.WithdrawRecordRepository
import com.drasalia.basecommonlib.base.BasePresenter
import com.drasalia.basecommonlib.bean.WithdrawRecordBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.MD5Util

class WithdrawRecordPresenter :BasePresenter<WithdrawRecordContract.View2>() ,
        WithdrawRecordContract.WithdrawRecordContractPresenter {
    private val model: WithdrawRecordContract.Model by lazy { WithdrawRecordRepository() }

    override fun loadRecords(pageNum: Int, pageSize: Int) {
        val data = MD5Util.getPublicParams()

        // The paging values are added to the public parameters under the keys pageNum and
        // pageSize. For example, asking for page 2 with 20 records puts 2 and 20 into the map sent
        // to getRecords.
        data["pageNum"] = pageNum
        data["pageSize"] = pageSize
        execution(model.getRecords(data),object : ResultListener<WithdrawRecordBean>{
            override fun onResult(result: DataObject<WithdrawRecordBean>) {
                mView.showRecords(result)
            }
        })
    }
}
