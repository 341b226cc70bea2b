package com.lanberix.assistant.mvp.contract;

import android.app.Activity;

import com.drasalia.basecommonlib.bean.SingleKeyBean;
import com.drasalia.basecommonlib.callback.ResultCallback;
import com.drasalia.basecommonlib.entity.AppInfoLite;
import com.lanberix.assistant.sandbox.data.AppInfo;
import com.syvimex.bean.AppData;

import java.util.List;

/**
 * The sandbox tab: its view shows the apps installed in the sandbox; its presenter installs and
 * removes them and looks up their scripts.
 */
public interface ShaheHomeContract {

    interface View {
        void setPresenter(Presenter presenter);

        void onVirtualAppsLoaded(List<AppData> apps);

        /** The app could not be installed. */
        void onAppUninstalled(AppInfoLite info);

        /** An app was installed (null: it failed). */
        void onAppAdded(AppData data);

        void onAppRemoved(AppData data);

        /** An installed app is ready to start. */
        void onInstallProgress(AppData data, String msg, int progress);

        void onNoData();

        void loadBanner(SingleKeyBean bean);

        Activity getHostActivity();

        void onError(Throwable e);

        /** The sandbox tab offers no Google services install. */
        default void askInstallGms() {
        }
    }

    interface Presenter {
        void start();

        void dataChanged();

        void installApp(AppInfo appInfo, AppInfoLite info, int position);

        void deleteApp(AppData data);

        /** Scripts of the games named (comma-separated): ok(DataObject of name -> game) or fail(msg). */
        void fetchScriptInfo(String names, ResultCallback callback);
    }
}
