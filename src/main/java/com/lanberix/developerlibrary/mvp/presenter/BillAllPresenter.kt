package com.lanberix.developerlibrary.mvp.presenter

import com.drasalia.basecommonlib.base.BasePresenter
import com.drasalia.basecommonlib.bean.BillAllBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.ApiClient
import com.lanberix.developerlibrary.mvp.contract.BillAllContract

class BillAllPresenter : BasePresenter<BillAllContract.BillAllView>() {
    fun loadBills(map: MutableMap<String, Any>) {
        execution(ApiClient.getInstance().service.getBillAll(map), object : ResultListener<BillAllBean> {
            override fun onResult(result: DataObject<BillAllBean>) {
                mView.onBillsLoaded(result)
            }
        })
    }
}
