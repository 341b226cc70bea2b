package com.lanberix.assistant.mvp.presenter;

import android.app.Activity;

import com.drasalia.basecommonlib.callback.ResultCallback;
import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.basecommonlib.retry.SchedulerTransformer;
import com.fennonor.home.mvp.presenter.HomePresenter;
import com.lanberix.assistant.mvp.contract.ShaheHomeContract;

/**
 * The sandbox tab's loads: the device's games that have scripts, the banner, and the apps installed
 * in the sandbox through HomePresenterImpl, which becomes the tab's presenter.
 */
public class ShaheHomePresenter {
    /** Config key of the banner. */
    public static final String BANNER_KEY = "home_banner_img";
    private final ShaheHomeContract.View view;
    private final ResultCallback callback;
    private final ShaheHomeContract.Presenter sandbox;

    /** The view gets the matched games through its ResultCallback: ok(List of AppItemBean) or fail(msg). */
    public <V extends ShaheHomeContract.View & ResultCallback> ShaheHomePresenter(V view, Activity activity) {
        this.view = view;
        this.callback = view;
        sandbox = new HomePresenterImpl(view, activity);
    }

    /** The apps on the device that the server knows as games with scripts. */
    @SuppressWarnings("unchecked")
    public void loadMatchedGames() {
        new HomePresenter().requestLocalGameScripts(callback);
    }

    public void loadBanner() {
        ApiClient.getInstance().getService().getSingleKeyBean(BANNER_KEY)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(result -> {
                    if (result.getStatus() == 1 && result.getContent() != null) {
                        view.loadBanner(result.getContent());
                    }
                }, view::onError);
    }

    public void loadVirtualApps() {
        sandbox.start();
    }
}
