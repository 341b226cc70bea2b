package com.lanberix.assistant.mvp.presenter;

import android.app.Activity;

import com.fennonor.data.AppDataRepository;
import com.lanberix.assistant.mvp.contract.ListAppsContract;

import java.io.File;

/** Loads the apps for the picker: those listed in a file, or the device's when no file is given. */
public class ListAppsPresenter implements ListAppsContract.IPresenter {
    private final Activity activity;
    private final ListAppsContract.IView view;
    private final File appsFile;
    private final AppDataRepository repository;

    public ListAppsPresenter(Activity activity, ListAppsContract.IView view, File appsFile) {
        this.activity = activity;
        this.view = view;
        this.appsFile = appsFile;
        repository = new AppDataRepository(activity);
        view.setPresenter(this);
    }

    @Override
    public void loadApps() {
        (appsFile == null ? repository.getAppList(activity) : repository.loadAppsFromFile(activity, appsFile))
                .done(view::showApps)
                .fail(e -> view.hideAppList());
    }
}
