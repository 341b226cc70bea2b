package com.lanberix.developerlibrary.mvp.contract

import com.drasalia.basecommonlib.base.BaseView
import com.drasalia.basecommonlib.entity.DataObject
import io.reactivex.Flowable

interface UnBindAccountContract {
    interface UnBindAccountContractView : BaseView {
        fun onUnbind(result: DataObject<Any>?)
        fun onBind(result: DataObject<Any>?)
    }

    interface UnBindAccountContractPresenter {
        fun unbindAccount(date: Map<String, Any>)
        fun bindAccount(date: Map<String, Any>)
        fun verifyAndUnbind(date: Map<String, Any>, id: Int)
    }

    interface Model {
        fun unbind(map: Map<String, Any>): Flowable<DataObject<Any>>
        fun bind(map: Map<String, Any>): Flowable<DataObject<Any>>
        fun verify(map: Map<String, Any>): Flowable<DataObject<Any>>
    }
}
