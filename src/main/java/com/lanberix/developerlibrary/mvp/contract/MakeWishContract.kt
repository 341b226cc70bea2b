package com.lanberix.developerlibrary.mvp.contract

import com.drasalia.basecommonlib.base.BaseView
import com.drasalia.basecommonlib.bean.MakeWishListBean
import com.drasalia.basecommonlib.entity.DataObject

interface MakeWishContract {
    /** The search screen shows results, the make-a-wish screen the submit result. */
    interface MakeWishView : BaseView {
        fun showSearchResult(response: DataObject<ArrayList<MakeWishListBean>>?) {}
        fun showSubmitResult(response: DataObject<Any>?) {}
    }
}
