/*
 * Loads the user's withdrawal accounts and submits withdrawals. Each request goes from the
 * repository to the base presenter's execution helper with a result listener. The listener hands
 * the response unchanged to showAccounts or showWithdrawResult on the view. Request maps are used
 * exactly as the caller passes them.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.WithdrawAccountContract
import com.lanberix.developerlibrary.mvp.model.WithdrawAccountRepository
import com.drasalia.basecommonlib.base.BasePresenter
import com.drasalia.basecommonlib.bean.AccountBean
import com.drasalia.basecommonlib.entity.DataObject

import java.util.ArrayList

class WithdrawAccountPresenter : BasePresenter<WithdrawAccountContract.WithdrawAccountContractView>() ,
        WithdrawAccountContract.WithdrawAccountContractPresenter {
    /**
     * Created lazily on the first request.
     */
    private val model: WithdrawAccountContract.Model by lazy {
        WithdrawAccountRepository()
    }

    override fun loadAccounts(map: Map<String, Any>) {
        execution(model.loadAccounts(map),object :ResultListener<ArrayList<AccountBean>>{
            override fun onResult(result: DataObject<ArrayList<AccountBean>>) {
                mView.showAccounts(result)
            }
        })
    }

    override fun withdraw(date: Map<String, Any>) {
        execution(model.withdraw(date),object : ResultListener<Any>{
            override fun onResult(result: DataObject<Any>) {
                mView.showWithdrawResult(result)
            }
        })
    }



}
