package com.lanberix.developerlibrary.mvp.contract

import com.drasalia.basecommonlib.entity.DataObject

interface UnbindContract {
    /** The unbind screen's names for what UnBindAccountPresenter reports (onBind is the code sent). */
    @Suppress("UNCHECKED_CAST")
    interface UnBindAccountContractView : UnBindAccountContract.UnBindAccountContractView {
        fun onSendCodeResult(`object`: DataObject<Any?>?)
        fun onUnbindResult(`object`: DataObject<Any?>?)
        override fun onBind(result: DataObject<Any>?) = onSendCodeResult(result as DataObject<Any?>?)
        override fun onUnbind(result: DataObject<Any>?) = onUnbindResult(result as DataObject<Any?>?)
    }
}
