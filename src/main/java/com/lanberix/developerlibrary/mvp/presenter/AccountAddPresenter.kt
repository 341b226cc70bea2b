package com.lanberix.developerlibrary.mvp.presenter

import com.drasalia.basecommonlib.base.BasePresenter
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.ApiClient
import com.lanberix.developerlibrary.mvp.contract.AccountAddContract
import io.reactivex.Flowable

class AccountAddPresenter : BasePresenter<AccountAddContract.AccountAddView>() {
    /** Shows "添加中" while the request runs. */
    @Suppress("UNCHECKED_CAST")
    fun addAccount(map: MutableMap<String, Any>) {
        execution(ApiClient.getInstance().service.addAccount(map) as Flowable<DataObject<Any>>, object : ResultListener<Any> {
            override fun onResult(result: DataObject<Any>) {
                mView.onAddResult(result)
            }
        }, true)
    }
}
