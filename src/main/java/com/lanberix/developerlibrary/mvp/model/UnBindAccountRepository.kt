package com.lanberix.developerlibrary.mvp.model

import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.ApiClient
import com.lanberix.developerlibrary.mvp.contract.UnBindAccountContract
import io.reactivex.Flowable

/** bind sends the verify code by SMS, verify checks it, unbind removes the account ({id}). */
@Suppress("UNCHECKED_CAST")
class UnBindAccountRepository : UnBindAccountContract.Model {
    override fun unbind(map: Map<String, Any>) =
        ApiClient.getInstance().service.removeAccount(map) as Flowable<DataObject<Any>>

    override fun bind(map: Map<String, Any>) =
        ApiClient.getInstance().service.send2Mobile(map) as Flowable<DataObject<Any>>

    override fun verify(map: Map<String, Any>) =
        ApiClient.getInstance().service.checkVerifyCode(map) as Flowable<DataObject<Any>>
}
