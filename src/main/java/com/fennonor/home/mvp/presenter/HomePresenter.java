package com.fennonor.home.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.callback.ResultCallback;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.basecommonlib.retry.SchedulerTransformer;
import com.drasalia.basecommonlib.utils.AppInfoUtils;
import com.example.arouter.ArouterApplcation;
import com.fennonor.data.AppDataRepository;
import com.fennonor.home.mvp.contract.HomeContract;
import com.lanberix.assistant.sandbox.data.AppInfo;
import com.renyu.assistant.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home tab's requests. Local games: the names of the apps installed on the device go to
 * api/script/v1/script/matching-by-alias, and each game that has scripts comes back with the local
 * app's name, to which its package and icon are joined here.
 */
public class HomePresenter extends BasePresenter<HomeContract.HomeView> {

    /** Shows the matched games in the attached view, and also hands them to callback if one is given. */
    public void loadLocalScripts(ResultCallback<List<AppItemBean>> callback) {
        requestLocalGameScripts(new ResultCallback<List<AppItemBean>>() {
            @Override
            public void ok(List<AppItemBean> list) {
                if (callback != null) {
                    callback.ok(list);
                }
                if (isViewAttach()) {
                    mView.showAppList(list);
                }
            }

            @Override
            public void fail(String msg) {
                if (callback != null) {
                    callback.fail(msg);
                }
                if (isViewAttach()) {
                    mView.showAppList(null);
                }
            }
        });
    }

    public void requestLocalGameScripts(ResultCallback<List<AppItemBean>> callback) {
        Context context = ArouterApplcation.getInstance();
        new AppDataRepository(context).getAppList(context).done(apps -> {
            Map<String, AppInfo> byName = new HashMap<>();
            for (AppInfo app : apps) {
                byName.put(String.valueOf(app.name), app);
            }
            if (byName.isEmpty()) {
                callback.ok(new ArrayList<>());
                return;
            }
            requestScripts(TextUtils.join(",", byName.keySet()), new ResultCallback<DataObject<Map<String, AppItemBean>>>() {
                @Override
                public void ok(DataObject<Map<String, AppItemBean>> result) {
                    List<AppItemBean> games = new ArrayList<>();
                    for (Map.Entry<String, AppItemBean> entry : result.getContent().entrySet()) {
                        AppItemBean game = entry.getValue();
                        String localName = TextUtils.isEmpty(game.getLocalName()) ? entry.getKey() : game.getLocalName();
                        AppInfo local = byName.get(localName);
                        if (local != null) {
                            game.setPackageName(local.packageName);
                            game.setPath(local.path);
                            game.setLocalIcon(local.icon);
                            games.add(game);
                        }
                    }
                    callback.ok(games);
                }

                @Override
                public void fail(String msg) {
                    callback.fail(msg);
                }
            });
        }).fail(e -> callback.fail(e.getMessage()));
    }

    /** The games with scripts among the names (comma-separated): ok(DataObject of name -> game) or fail(msg). */
    @SuppressWarnings("CheckResult")
    public static void requestScripts(String names, ResultCallback<DataObject<Map<String, AppItemBean>>> callback) {
        ApiClient.getInstance().getService()
                .requestScriptbyLocalGame(6, AppConfig.PRODUCT_ID, AppInfoUtils.getAkId(), "android", names)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(result -> {
                    if (result.getStatus() == 1 && result.getContent() != null) {
                        callback.ok(result);
                    } else {
                        callback.fail(result.getMsg());
                    }
                }, error -> callback.fail(ArouterApplcation.getInstance().getString(R.string.network_err)));
    }

    public void loadBanner(String key) {
        execution(ApiClient.getInstance().getService().getSingleKeyBean(key), result -> {
            if (result.getStatus() == 1 && result.getContent() != null) {
                mView.onBannerLoaded(result.getContent());
            }
        });
    }

    public void loadHomeConfig(Map<String, Object> params) {
        execution(ApiClient.getInstance().getService().getVersionInfo(params), result -> mView.onVersionLoaded(result));
    }
}
