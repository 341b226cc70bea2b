package com.lanberix.developerlibrary.mvp.contract

import com.drasalia.basecommonlib.base.BaseView
import com.drasalia.basecommonlib.bean.IntegralWithdrawPageBean
import com.drasalia.basecommonlib.bean.WithdrawAccountBean
import com.drasalia.basecommonlib.entity.DataObject

interface IntegralWithdrawContract {
    interface View : BaseView {
        fun showWithdrawPage(data: DataObject<IntegralWithdrawPageBean>)
        fun showAccountList(data: DataObject<ArrayList<WithdrawAccountBean>>?)
        fun showWithdrawResult(data: DataObject<Any>?)
    }
}
