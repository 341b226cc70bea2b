package com.lanberix.developerlibrary.mvp.presenter

import com.drasalia.basecommonlib.base.BasePresenter
import com.drasalia.basecommonlib.bean.BillInfoBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.ApiClient
import com.lanberix.developerlibrary.mvp.contract.BillInfoContract

class BillInfoPresenter : BasePresenter<BillInfoContract.BillInfoView>() {
    fun loadBillInfo(map: MutableMap<String, Any>) {
        execution(ApiClient.getInstance().service.getBillInfo(map), object : ResultListener<ArrayList<BillInfoBean>> {
            override fun onResult(result: DataObject<ArrayList<BillInfoBean>>) {
                mView.onBillInfoLoaded(result)
            }
        })
    }
}
