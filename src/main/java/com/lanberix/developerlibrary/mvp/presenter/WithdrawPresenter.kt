/*
 * Drives the withdraw screen: it loads the page data and the account list, saves an account and
 * sends a withdrawal. Each step is a repository request run through the base presenter's execution
 * helper. Page, account and save results go to the matching view method, and those three calls
 * pass true as the helper's last argument. withdraw instead passes false with empty callbacks.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.WithdrawContract
import com.lanberix.developerlibrary.mvp.model.WithdrawRepository
import com.drasalia.basecommonlib.base.BasePresenter
import com.drasalia.basecommonlib.bean.AccountBean
import com.drasalia.basecommonlib.bean.WithdrawPageBean
import com.drasalia.basecommonlib.entity.DataObject

import java.util.ArrayList

class WithdrawPresenter :BasePresenter<WithdrawContract.WithdrawContractView>() , WithdrawContract.WithdrawContractPresenter   {
    /**
     * Created lazily, so the repository is built only when the first request runs.
     */
    private val model: WithdrawContract.Model by lazy {
        WithdrawRepository()
    }

    override fun loadWithdrawPage(date: Map<String, Any>) {
        execution(model.getPage(date),object : ResultListener<WithdrawPageBean>{
            override fun onResult(result: DataObject<WithdrawPageBean>) {
                mView.showWithdrawPage(result)
            }

        },true)
    }

    override fun loadAccounts(map: Map<String, Any>) {
        execution(model.loadAccounts(map),object :ResultListener<ArrayList<AccountBean>>{
            override fun onResult(result: DataObject<ArrayList<AccountBean>>) {
                mView.showAccounts(result)
            }
        },true)
    }

    override fun withdraw(map: Map<String, Any>) {
        // result and error are both ignored
        execution(model.withdraw(map), { }, { }, false)
    }

    override fun saveAccount(map: Map<String, Any>) {
        execution(model.saveAccount(map),object : ResultListener<Any>{
            override fun onResult(result: DataObject<Any>) {
                mView.showSaveResult(result)
            }

        },true)
    }


}
