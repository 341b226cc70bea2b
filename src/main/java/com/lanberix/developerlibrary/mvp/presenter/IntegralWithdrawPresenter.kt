package com.lanberix.developerlibrary.mvp.presenter

import com.drasalia.basecommonlib.base.BasePresenter
import com.drasalia.basecommonlib.bean.IntegralWithdrawPageBean
import com.drasalia.basecommonlib.bean.WithdrawAccountBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.ApiClient
import com.lanberix.developerlibrary.mvp.contract.IntegralWithdrawContract
import io.reactivex.Flowable

@Suppress("UNCHECKED_CAST")
class IntegralWithdrawPresenter : BasePresenter<IntegralWithdrawContract.View>() {
    private val service get() = ApiClient.getInstance().service

    fun getWithdrawPage(map: MutableMap<String, Any>) {
        execution(service.getIntegralWithdrawPage(map), object : ResultListener<IntegralWithdrawPageBean> {
            override fun onResult(result: DataObject<IntegralWithdrawPageBean>) {
                mView.showWithdrawPage(result)
            }
        }, true)
    }

    fun getAccountList(map: MutableMap<String, Any>) {
        execution(service.getWithdrawAccountList(map), object : ResultListener<ArrayList<WithdrawAccountBean>> {
            override fun onResult(result: DataObject<ArrayList<WithdrawAccountBean>>) {
                mView.showAccountList(result)
            }
        }, true)
    }

    fun withdraw(map: MutableMap<String, Any>) {
        execution(service.integralWithdraw(map) as Flowable<DataObject<Any>>, object : ResultListener<Any> {
            override fun onResult(result: DataObject<Any>) {
                mView.showWithdrawResult(result)
            }
        }, true)
    }

    /** The choice is already shown; the answer is not. */
    fun setDefaultAccount(map: MutableMap<String, Any>) {
        execution(service.setAccountDefault(map) as Flowable<DataObject<Any>>, { }, { }, false)
    }
}
