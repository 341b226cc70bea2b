package com.lanberix.developerlibrary.mvp.model

import com.drasalia.basecommonlib.bean.AccountBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.ApiClient
import com.lanberix.developerlibrary.mvp.contract.WithdrawAccountContract
import io.reactivex.Flowable

/** withdraw sets the default account ({id}), as in WithdrawRepository. */
@Suppress("UNCHECKED_CAST")
class WithdrawAccountRepository : WithdrawAccountContract.Model {
    override fun loadAccounts(map: Map<String, Any>): Flowable<DataObject<ArrayList<AccountBean>>> =
        ApiClient.getInstance().service.getAccountList(map)

    override fun withdraw(map: Map<String, Any>) =
        ApiClient.getInstance().service.setAccountDefault(map) as Flowable<DataObject<Any>>
}
