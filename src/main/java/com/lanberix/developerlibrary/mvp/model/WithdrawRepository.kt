package com.lanberix.developerlibrary.mvp.model

import com.drasalia.basecommonlib.bean.AccountBean
import com.drasalia.basecommonlib.bean.WithdrawPageBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.ApiClient
import com.lanberix.developerlibrary.mvp.contract.WithdrawContract
import io.reactivex.Flowable

/** withdraw sets the default account ({id}); saveAccount applies for a withdrawal ({accountId, amount}). */
@Suppress("UNCHECKED_CAST")
class WithdrawRepository : WithdrawContract.Model {
    override fun getPage(map: Map<String, Any>): Flowable<DataObject<WithdrawPageBean>> =
        ApiClient.getInstance().service.getAccountPage(map)

    override fun loadAccounts(map: Map<String, Any>): Flowable<DataObject<ArrayList<AccountBean>>> =
        ApiClient.getInstance().service.getAccountList(map)

    override fun withdraw(map: Map<String, Any>) =
        ApiClient.getInstance().service.setAccountDefault(map) as Flowable<DataObject<Any>>

    override fun saveAccount(map: Map<String, Any>) =
        ApiClient.getInstance().service.withdrawApply(map) as Flowable<DataObject<Any>>
}
