package com.lanberix.developerlibrary.mvp.contract

import com.drasalia.basecommonlib.base.BaseView
import com.drasalia.basecommonlib.bean.UserIncomeBean
import com.drasalia.basecommonlib.entity.DataObject
import io.reactivex.Flowable

interface MyUserIncomeContract {
    interface IncomeView : BaseView {
        fun showIncome(respone: DataObject<UserIncomeBean>?)
    }

    interface MyUserIncomeContractPresenter {
        fun loadIncome()
    }

    interface Model {
        fun getIncome(map: Map<String, Any>): Flowable<DataObject<UserIncomeBean>>
    }
}
