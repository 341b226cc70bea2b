/*
 * Fetches the user's income. It builds a request from the shared public parameters and passes it
 * to the base presenter's execution helper, whose listener hands the response unchanged to the
 * view's showIncome.
 */
package com.lanberix.developerlibrary.mvp.presenter

import com.lanberix.developerlibrary.mvp.contract.MyUserIncomeContract
import com.lanberix.developerlibrary.mvp.model.MyUserIncomeRepository
import com.drasalia.basecommonlib.base.BasePresenter
import com.drasalia.basecommonlib.bean.UserIncomeBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.MD5Util

class MyUserIncomePresenter  : BasePresenter<MyUserIncomeContract.IncomeView>(),MyUserIncomeContract.MyUserIncomeContractPresenter{

    /**
     * Built lazily, so the repository exists only once loadIncome first runs.
     */
    private val model: MyUserIncomeContract.Model by lazy {
        MyUserIncomeRepository()
    }

    override fun loadIncome() {
        val map = MD5Util.getPublicParams()

        execution(model.getIncome(map),object :ResultListener<UserIncomeBean>{
            override fun onResult(result: DataObject<UserIncomeBean>) {
                mView.showIncome(result)
            }
        })

    }

}
