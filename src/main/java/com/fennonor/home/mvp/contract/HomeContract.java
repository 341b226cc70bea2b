package com.fennonor.home.mvp.contract;

import com.drasalia.basecommonlib.base.BaseView;
import com.drasalia.basecommonlib.bean.SingleKeyBean;
import com.drasalia.basecommonlib.bean.VersionInfoBean;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.entity.DataObject;

import java.util.List;

/** The home tab: the local games that have scripts, the banner, the app's newest version. */
public interface HomeContract {
    interface HomeView extends BaseView {
        /** The matched games; null or empty when none (or the request failed). */
        void showAppList(List<AppItemBean> list);

        void onBannerLoaded(SingleKeyBean banner);

        void onVersionLoaded(DataObject<VersionInfoBean> version);
    }
}
