package com.lanberix.developerlibrary.mvp.contract

import com.drasalia.basecommonlib.base.BaseView
import com.drasalia.basecommonlib.bean.MakeWishDetailsBean
import com.drasalia.basecommonlib.entity.DataObject

interface MakeWishDetailsContract {
    interface View2 : BaseView {
        fun showDetails(data: DataObject<ArrayList<MakeWishDetailsBean>>?)
    }
}
