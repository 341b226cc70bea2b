package com.lanberix.developerlibrary.mvp.presenter

import com.drasalia.basecommonlib.base.BasePresenter
import com.drasalia.basecommonlib.entity.AppItemBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.http.ApiClient
import com.lanberix.developerlibrary.mvp.contract.SelectGameContract

class SelectGamePresenter : BasePresenter<SelectGameContract.View>() {
    fun loadGames(map: MutableMap<String, Any>) {
        execution(ApiClient.getInstance().service.getAllScriptNew(map), object : ResultListener<List<AppItemBean>> {
            override fun onResult(result: DataObject<List<AppItemBean>>) {
                mView.onGamesLoaded(result)
            }
        })
    }
}
