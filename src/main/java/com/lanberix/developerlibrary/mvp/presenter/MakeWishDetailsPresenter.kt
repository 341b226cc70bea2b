package com.lanberix.developerlibrary.mvp.presenter

import com.drasalia.basecommonlib.base.BasePresenter
import com.drasalia.basecommonlib.bean.MakeWishDetailsBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.ApiClient
import com.drasalia.basecommonlib.utils.PublicParamsUtil
import com.lanberix.developerlibrary.mvp.contract.MakeWishDetailsContract
import io.reactivex.Flowable

class MakeWishDetailsPresenter : BasePresenter<MakeWishDetailsContract.View2>() {
    fun requestDetails(map: MutableMap<String, Any>) {
        execution(ApiClient.getInstance().service.getMakeWishDetails(map), object : ResultListener<ArrayList<MakeWishDetailsBean>> {
            override fun onResult(result: DataObject<ArrayList<MakeWishDetailsBean>>) {
                mView.showDetails(result)
            }
        })
    }

    /** The adapter has already shown the new state; 1 praises the entry, 0 takes the praise back. */
    @Suppress("UNCHECKED_CAST")
    fun changePraise(praiseState: Int, id: Int) {
        val params = PublicParamsUtil.getPublicParams()
        params["id"] = id
        val service = ApiClient.getInstance().service
        val call = if (praiseState == 1) service.praise(params) else service.cancelPraise(params)
        execution(call as Flowable<DataObject<Any>>, object : ResultListener<Any> {
            override fun onResult(result: DataObject<Any>) {
            }
        })
    }
}
