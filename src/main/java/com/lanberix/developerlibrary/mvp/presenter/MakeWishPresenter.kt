package com.lanberix.developerlibrary.mvp.presenter

import com.drasalia.basecommonlib.base.BasePresenter
import com.drasalia.basecommonlib.bean.MakeWishListBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.ApiClient
import com.lanberix.developerlibrary.mvp.contract.MakeWishContract
import io.reactivex.Flowable

class MakeWishPresenter : BasePresenter<MakeWishContract.MakeWishView>() {
    fun search(map: MutableMap<String, Any>) {
        execution(ApiClient.getInstance().service.getMakeWishSearch(map), object : ResultListener<ArrayList<MakeWishListBean>> {
            override fun onResult(result: DataObject<ArrayList<MakeWishListBean>>) {
                mView.showSearchResult(result)
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    fun submit(map: MutableMap<String, Any>) {
        execution(ApiClient.getInstance().service.submitMakeWish(map) as Flowable<DataObject<Any>>, object : ResultListener<Any> {
            override fun onResult(result: DataObject<Any>) {
                mView.showSubmitResult(result)
            }
        })
    }
}
