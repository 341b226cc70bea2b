package com.lanberix.developerlibrary.mvp.presenter

import com.drasalia.basecommonlib.base.BasePresenter
import com.drasalia.basecommonlib.bean.MakeWishListBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.ApiClient
import com.lanberix.developerlibrary.mvp.contract.MakeWishListContract

class MakeWishListPresenter : BasePresenter<MakeWishListContract.View2>() {
    fun requestWishes(map: MutableMap<String, Any>) {
        execution(ApiClient.getInstance().service.getMakeWishList(map), object : ResultListener<ArrayList<MakeWishListBean>> {
            override fun onResult(result: DataObject<ArrayList<MakeWishListBean>>) {
                mView.showWishes(result)
            }
        })
    }
}
