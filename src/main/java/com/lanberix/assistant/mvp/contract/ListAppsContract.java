package com.lanberix.assistant.mvp.contract;

import android.app.Activity;
import android.content.Context;

import com.lanberix.assistant.sandbox.data.AppInfo;

import java.util.List;

/** The app picker: its view lists apps, its presenter loads them. */
public interface ListAppsContract {

    interface IView {
        void showApps(List<AppInfo> infos);

        void hideAppList();

        Context getContext();

        Activity getActivity();

        void setPresenter(IPresenter presenter);
    }

    interface IPresenter {
        void loadApps();
    }
}
