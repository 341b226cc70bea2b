package com.lanberix.developerlibrary.mvp.contract

import com.drasalia.basecommonlib.base.BaseView
import com.drasalia.basecommonlib.bean.AccountBean
import com.drasalia.basecommonlib.bean.WithdrawPageBean
import com.drasalia.basecommonlib.entity.DataObject
import io.reactivex.Flowable

interface WithdrawContract {
    /** The screen's names for what WithdrawPresenter reports through WithdrawContractView. */
    interface View : WithdrawContractView {
        fun onWithdrawPageLoaded(result: DataObject<WithdrawPageBean>?)
        fun onAccountListLoaded(result: DataObject<ArrayList<AccountBean>>?)
        fun onWithdrawSubmitted(result: DataObject<Any>?)
        override fun showWithdrawPage(result: DataObject<WithdrawPageBean>) = onWithdrawPageLoaded(result)
        override fun showAccounts(result: DataObject<ArrayList<AccountBean>>) = onAccountListLoaded(result)
        override fun showSaveResult(result: DataObject<Any>) = onWithdrawSubmitted(result)
    }

    interface WithdrawContractView : BaseView {
        fun showWithdrawPage(result: DataObject<WithdrawPageBean>)
        fun showAccounts(result: DataObject<ArrayList<AccountBean>>)
        fun showSaveResult(result: DataObject<Any>)
    }

    interface WithdrawContractPresenter {
        fun loadWithdrawPage(date: Map<String, Any>)
        fun loadAccounts(map: Map<String, Any>)
        fun withdraw(map: Map<String, Any>)
        fun saveAccount(map: Map<String, Any>)
    }

    interface Model {
        fun getPage(map: Map<String, Any>): Flowable<DataObject<WithdrawPageBean>>
        fun loadAccounts(map: Map<String, Any>): Flowable<DataObject<ArrayList<AccountBean>>>
        fun withdraw(map: Map<String, Any>): Flowable<DataObject<Any>>
        fun saveAccount(map: Map<String, Any>): Flowable<DataObject<Any>>
    }
}
