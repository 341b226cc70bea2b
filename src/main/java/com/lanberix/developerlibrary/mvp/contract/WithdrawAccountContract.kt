package com.lanberix.developerlibrary.mvp.contract

import com.drasalia.basecommonlib.base.BaseView
import com.drasalia.basecommonlib.bean.AccountBean
import com.drasalia.basecommonlib.entity.DataObject
import io.reactivex.Flowable

interface WithdrawAccountContract {
    interface WithdrawAccountContractView : BaseView {
        fun showAccounts(result: DataObject<ArrayList<AccountBean>>)
        fun showWithdrawResult(result: DataObject<Any>)
    }

    interface WithdrawAccountContractPresenter {
        fun loadAccounts(map: Map<String, Any>)
        fun withdraw(date: Map<String, Any>)
    }

    interface Model {
        fun loadAccounts(map: Map<String, Any>): Flowable<DataObject<ArrayList<AccountBean>>>
        fun withdraw(map: Map<String, Any>): Flowable<DataObject<Any>>
    }
}
