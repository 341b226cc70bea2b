package com.lanberix.developerlibrary.mvp.model

import com.drasalia.basecommonlib.bean.UserIncomeBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.ApiClient
import com.lanberix.developerlibrary.mvp.contract.MyUserIncomeContract
import io.reactivex.Flowable

class MyUserIncomeRepository : MyUserIncomeContract.Model {
    override fun getIncome(map: Map<String, Any>): Flowable<DataObject<UserIncomeBean>> =
        ApiClient.getInstance().service.getUserIncome(map)
}
