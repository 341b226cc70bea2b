/*
 * Presenter for a home screen listing apps installed in a virtual environment managed by
 * VirtualCore: it loads the list from AppDataRepository, installs apps into it and removes them,
 * reporting each outcome to the view. Background steps run through VUiKit.defer(), with completion
 * handled in done or then callbacks. Installing chains into handleOptApp, which pre-optimizes the
 * package and keeps the tile loading for at least 1.5 seconds before reporting progress. The
 * Context constructor sets only the repository, so methods using mView or mActivity need the
 * two-argument one.
 */
package com.lanberix.assistant.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvimex.bean.AppData;
import com.syvimex.bean.MultiplePackageAppData;
import com.syvimex.bean.PackageAppData;
import com.syvimex.interfaces.VUiKit;
import com.syvimex.utils.PackageAppDataStorage;
import com.example.arouter.log.ALog;
import com.lanberix.assistant.mvp.contract.ShaheHomeContract;
import com.lanberix.assistant.sandbox.data.AppInfo;
import com.torvenix.shahe.GmsSupport;
import com.torvenix.shahe.remote.InstallResult;
import com.torvenix.shahe.client.core.VirtualCore;
import com.drasalia.basecommonlib.callback.ResultCallback;
import com.drasalia.basecommonlib.dialog.ProgressDialogHelper;
import com.drasalia.basecommonlib.entity.AppInfoLite;
import com.drasalia.basecommonlib.utils.ToastUtils;
import com.fennonor.data.AppDataRepository;
import com.fennonor.home.mvp.presenter.HomePresenter;
import com.fennonor.utils.ShaheAppCache;

import java.io.File;
import java.io.IOException;
import java.util.List;

import jonathanfinerty.once.Once;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;

public class HomePresenterImpl implements ShaheHomeContract.Presenter {


    private AppDataRepository mRepo;

    private ShaheHomeContract.View mView;

    private Activity mActivity;

    /**
     * Leaves mView and mActivity null; only repository-backed calls that do not touch the view fit
     * this instance.
     */
    public HomePresenterImpl(Context context) {
        mRepo = new AppDataRepository(context);
    }

    public HomePresenterImpl(ShaheHomeContract.View mView, Activity mActivity) {
        this.mView = mView;
        this.mActivity = mActivity;
        // Registers this presenter with the view so the view can call back into it.
        mView.setPresenter(this);
        mRepo = new AppDataRepository(mActivity);
    }

    @Override
    public void start() {
        dataChanged();
        if (!Once.beenDone("Should show add app guide")) {
            Once.markDone("Should show add app guide");
        }
        // Asked at most once per install and only when an outside framework is present; marked
        // done right after asking, so a declined prompt is not repeated.
        if ((!Once.beenDone("va.extra.ASK_INSTALL_GMS"))
                && GmsSupport.isOutsideGoogleFrameworkExist()) {
            mView.askInstallGms();
            Once.markDone("va.extra.ASK_INSTALL_GMS");
        }
    }

    /**
     * Failure is reported as onDone(null) with no error, so callers must treat a null list as a
     * failed load.
     */
    public void getAppList(final DoneCallback<List<AppData>> doneCallback) {
        mRepo.getShaheApps()
                .done(new DoneCallback<List<AppData>>() {
                    @Override
                    public void onDone(List<AppData> result) {
                        doneCallback.onDone(result);
                    }
                })
                .fail(new FailCallback<Throwable>() {
                    @Override
                    public void onFail(Throwable result) {
                        doneCallback.onDone(null);
                    }
                });
    }

    @Override
    public void dataChanged() {
        mRepo.getShaheApps()
                .done(new DoneCallback<List<AppData>>() {
                    @Override
                    public void onDone(List<AppData> result) {
                        ALog.i("TestLog", "dataChanged  mRepo.getShaheApps().done result.size==" + result.size());
                        mView.onVirtualAppsLoaded(result);
                    }
                })
                .fail(new FailCallback<Throwable>() {
                    @Override
                    public void onFail(Throwable result) {
                        ALog.i("TestLog", "dataChanged  mRepo.getShaheApps().done onFail.result==" + result.getMessage());
                        mView.onError(result);
                    }
                });
    }

    /**
     * The work runs off the UI thread. A per-call flag carries its outcome to the then callback, which
     * runs after the runnable returns.
     */
    @Override
    public void installApp(final AppInfo appInfo, final AppInfoLite info, final int position) {
        // A one-element array because the anonymous classes can only capture final locals; the
        // runnable writes it and the then callback, run after the runnable returns, reads it.
        final boolean[] failed = {false};
        VUiKit.defer().when(new Runnable() {
            @Override
            public void run() {
                InstallResult res;
                // Package already installed for user 0: close the dialog, tell the user and add no tile.
                if (VirtualCore.get().getInstalledAppInfo(info.packageName, 0) != null) {
                    failed[0] = true;
                    ProgressDialogHelper.dismissDialog();
                    if (mActivity != null) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mActivity.getApplication(), "该游戏已经安装到MOD", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    return;
                }
                // Adding needs a non-empty package name and an existing file at info.path;
                // otherwise the dialog closes and two toasts explain the failure.
                if (!TextUtils.isEmpty(info.packageName) && new File(info.path).exists()) {
                    res = mRepo.addShaheApp(info);
                    if (res.isSuccess) {
                        Activity a = mActivity;
                    }
                } else {
                    failed[0] = true;

                    ProgressDialogHelper.dismissDialog();
                    if (mActivity != null) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mActivity.getApplication(), "该游戏数据出错", Toast.LENGTH_SHORT).show();
                                Toast.makeText(mActivity.getApplication(), "该游戏不支持从本地添加", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    return;
                }
                // A failed add closes the dialog and reports the entry through onAppUninstalled on
                // the UI thread.
                if (res.isSuccess) {
                    failed[0] = false;
                } else {
                    failed[0] = true;
                    ProgressDialogHelper.dismissDialog();
                    if (mActivity != null) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.onAppUninstalled(info);
                            }
                        });
                    }
                    return;
                }
            }
        }).then(new DoneCallback<Void>() {
            @Override
            public void onDone(Void result) {
                // On failure the dialog was already closed in the runnable, so only a null
                // onAppAdded is sent.
                if (failed[0]) {
                    mView.onAppAdded(null);
                    return;
                }
                // isLoading marks the new tile as busy until handleOptApp clears it; if no data is
                // found, the view gets null and the dialog is closed here.
                PackageAppData data = PackageAppDataStorage.get().acquire(info.packageName, mActivity);
                if (data != null) {
                    data.isLoading = true;
                    mView.onAppAdded(data);
                    handleOptApp(data, info.packageName, true, position);
                } else {
                    mView.onAppAdded(null);
                    ProgressDialogHelper.dismissDialog();
                }
            }
        });
    }

    /**
     * preOpt failures are printed and ignored, then the step is padded to 1500 ms. Example: preOpt
     * taking 400 ms leads to a 1100 ms sleep; taking 2000 ms means no sleep.
     */
    private void handleOptApp(final AppData data, final String packageName, final boolean needOpt, final int position) {
        VUiKit.defer().when(new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                if (needOpt) {
                    try {
                        VirtualCore.get().preOpt(packageName);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                time = System.currentTimeMillis() - time;
                if (time < 1500) {
                    try {
                        Thread.sleep(1500 - time);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).done(new DoneCallback<Void>() {
            @Override
            public void onDone(Void result) {
                // Only PackageAppData gets its flags reset; other AppData is passed to the view
                // unchanged.
                AppData d = data;
                if (d instanceof PackageAppData) {
                    PackageAppData pData = (PackageAppData) d;
                    pData.isLoading = false;
                    pData.isFirstOpen = true;
                }
                mView.onInstallProgress(data, packageName, position);
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void fetchScriptInfo(String names, ResultCallback callback) {
        // Delegates the request and its callback to HomePresenter.requestScripts.
        HomePresenter.requestScripts(names, callback);
    }

    @Override
    public void deleteApp(AppData data) {
        try {
            boolean succeed;
            // PackageAppData is removed for user 0; any other type is cast to
            // MultiplePackageAppData and removed for its own userId.
            if (data instanceof PackageAppData) {
                succeed = mRepo.removeShaheApp(((PackageAppData) data).packageName, 0);
            } else {
                MultiplePackageAppData appData = (MultiplePackageAppData) data;
                succeed = mRepo.removeShaheApp(appData.appInfo.packageName, appData.userId);
            }
            // The app cache is reloaded whether or not removal succeeded.
            ShaheAppCache.loadAppData(mActivity);
            // A failed removal, or a missing view, leads to a toast on the UI thread instead of
            // onAppRemoved.
            if (mView != null && succeed) {
                mView.onAppRemoved(data);
            } else {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mActivity, "沙盒数据删除失败");
                    }
                });
            }
        } catch (Throwable e) {
            // Any throwable, including a failed cast above, is only printed.
            e.printStackTrace();
        }
    }
}
