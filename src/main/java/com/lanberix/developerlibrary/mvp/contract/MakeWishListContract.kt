package com.lanberix.developerlibrary.mvp.contract

import com.drasalia.basecommonlib.base.BaseView
import com.drasalia.basecommonlib.bean.MakeWishListBean
import com.drasalia.basecommonlib.entity.DataObject

interface MakeWishListContract {
    interface View2 : BaseView {
        fun showWishes(data: DataObject<ArrayList<MakeWishListBean>>?)
    }
}
