/*
 * Splash screen that stands between a request to open a package and its start inside VirtualCore.
 * launchApp packs the package name, launch intent, user id, position and delay into extras and
 * starts a subclass. onCreate reads them and calls startLaunch at once or after the delay, and
 * startLaunch hands the intent to launchDeferred, which ends in launchProcess starting the app and
 * finishing this screen. The permission helpers show ConfirmDialogs that lead back into
 * launchWithStoragePermission, and onResume retries a launch that has not happened yet. A
 * FinishInfo event or the app-opened callback also closes the screen.
 */
package com.fennonor.home.activity.adv;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;

import com.syvimex.FinishInfo;
import com.syvimex.bean.PackageAppData;
import com.syvimex.interfaces.VUiKit;
import com.syvimex.utils.PackageAppDataStorage;
import com.example.arouter.log.ALog;
import com.lanberix.assistant.ui.activity.base.SyvimexActivity;
import com.torvenix.shahe.R;
import com.torvenix.shahe.client.core.VirtualCore;
import com.fennonor.data.ResultCallback;
import com.lanberix.assistant.sandbox.utils.FloatingBallPermissionChecker;
import com.lanberix.assistant.sandbox.utils.SandboxPermissionChecker;
import com.drasalia.basecommonlib.dialog.ConfirmDialog;
import com.drasalia.basecommonlib.AppConfig;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseAdvActivity extends SyvimexActivity {
    /**
     * Extra keys written by launchApp and read back in onCreate and startLaunch; a key renamed on
     * one side only makes the read return its default (-1 for the user, 0 for the delay, null for
     * the package).
     */
    private static final String intentKey = "KEY_INTENT";
    private static final String modelArgumentKey = "MODEL_ARGUMENT";
    private static final String positionKey = "KEY_POSITION";
    private static final String skipTimeKey = "KEY_SKIPTIME";
    private static final String userKey = "KEY_USER";
    /**
     * -1 when the adv_sourceType extra is absent.
     */
    protected int sourceType;
    /*停留秒数*/
    protected int overTime;
    /*广告来源*/
    protected String sourceName;
    /**
     * Taken from the MODEL_ARGUMENT extra that launchApp fills with pkg; startLaunch uses it both
     * to look up appData and to ask for the launch intent.
     */
    protected String packageName;
    protected String appName;
    protected String appId;
    /**
     * Stored record for packageName, set in startLaunch and read by launchProcess for fastOpen and
     * packageName, so no launch may run before startLaunch has filled it.
     */
    private PackageAppData appData;
    /**
     * From the KEY_USER extra, -1 if absent; used only when starting the app, not when looking up
     * its intent.
     */
    int userId;
    /**
     * Null until startLaunch finds a launch intent; every launch path checks it first.
     */
    Intent intent;
    /**
     * Set only by launchProcess after the app is started; stops onResume from launching a second
     * time.
     */
    boolean launched;
    private Disposable timerDisposable;
    /**
     * Registered for intent in startLaunch; when VirtualCore reports the app opened, this screen
     * finishes, a second route to finish() besides the one in launchProcess.
     */
    private final VirtualCore.UiCallback appLaunchListener = new VirtualCore.UiCallback() {
        @Override
        public void onAppOpened(String packageName, int userId) throws RemoteException {
            ALog.i("打开APP回调，关闭当前页面");
            finish();
        }
    };

    /**
     * Starts clazz only when VirtualCore has a launch intent for pkg under userId, so an unknown
     * package does nothing. FLAG_ACTIVITY_NEW_TASK lets context be a non-activity. The extras in
     * bundle are added last, so a key in it with one of the KEY_* names overrides that value. Any
     * exception is printed and swallowed, so callers get no sign of failure.
     */
    public static void launchApp(Context context, String pkg, int userId, int position, Class<?> clazz, Bundle bundle,
                                 int skipTime) {
        try {
            Log.i("TAGlaunchAppNoAd", "launchAppNoAd:000");
            Intent intent = VirtualCore.get().getLaunchIntent(pkg, userId);
            if (intent != null) {
                Intent launcher = new Intent(context, clazz);
                launcher.putExtra(modelArgumentKey, pkg);
                launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launcher.putExtra(intentKey, intent);
                launcher.putExtra(userKey, userId);
                launcher.putExtra(skipTimeKey, skipTime);
                launcher.putExtra(positionKey, position);
                if (bundle != null) {
                    launcher.putExtras(bundle);
                }
                Log.i("TAGlaunch", "launch: shahe launch packageName = " + pkg);
                context.startActivity(launcher);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //广告专属内容
        sourceType = getIntent().getIntExtra("adv_sourceType", -1);
        // The ad extras are read before super.onCreate, so they are already set while the parent's
        // onCreate runs; overTime defaults to 1 second.
        overTime = getIntent().getIntExtra("adv_overTime", 1);
        sourceName = getIntent().getStringExtra("adv_sourceName");
        packageName = getIntent().getStringExtra(modelArgumentKey);
        appName = getIntent().getStringExtra("appName");
        appId = getIntent().getStringExtra("appId");
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        launched = false;
        // A delay of 0 launches right away; a skip time of 3 emits one tick after 3 seconds on the
        // main thread, which then calls startLaunch. The Disposable is kept so onDestroy can
        // cancel a tick still pending when the screen closes.
        int time = getIntent().getIntExtra(skipTimeKey, 0);
        if (time == 0) {
            startLaunch();
        } else {
            timerDisposable = Flowable.timer(time, TimeUnit.SECONDS).onBackpressureBuffer().observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> onTimerFinished(aLong));
        }
    }

    private void onTimerFinished(Long aLong) throws Exception {
        startLaunch();
    }


    int resumeCount;

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate and is skipped by resumeCount > 1. Later resumes, such
        // as coming back from a settings page opened by a permission dialog, retry the launch if
        // startLaunch found an intent but launchProcess has not yet set launched.
        resumeCount++;
        if (!launched && intent != null && resumeCount > 1) {
            launchWithStoragePermission(intent, userId);
        }
    }

    /**
     * Looks the launch intent up for user 0, while userId is used only to start it. The intent is
     * written back into this activity's own Intent, and the open callback is set before any launch
     * so it is in place when the app appears. The launch goes ahead only when both appData and
     * intent exist; otherwise nothing happens and the screen stays open.
     */
    protected void startLaunch() {
        userId = getIntent().getIntExtra(userKey, -1);
        appData = PackageAppDataStorage.get().acquire(packageName, this);
        String apkPath = getIntent().getStringExtra("apkpath");
        intent = VirtualCore.get().getLaunchIntent(packageName, 0);
        if (intent != null) {
            getIntent().putExtra(intentKey, intent);
            VirtualCore.get().setUiCallback(intent, appLaunchListener);
        }
        if (appData != null && intent != null) {
            launchDeferred(intent, userId);
        }
    }

    /**
     * Returns true when drawing over other apps is allowed. Otherwise it shows the overlay dialog
     * and returns false at once; the dialog's positive button opens the overlay settings page and
     * its negative button launches the app anyway.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean checkOverlayPermission() {
        if (!Settings.canDrawOverlays(BaseAdvActivity.this)) {
            showOverlayDialog(result -> openOverlaySettings(result));
            return false;
        } else {
            return true;
        }
    }

    private void openOverlaySettings(Object result) {
        // When the user comes back from this page, onResume's retry launches the app if nothing
        // has launched it yet.
        startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                Uri.parse("package:" + BaseAdvActivity.this.getPackageName())), 10);
    }


    /**
     * Same button wiring as showOverlayDialog but with text from the caller: the negative button
     * launches, the positive one hands an empty string to callback.
     */
    private void showConfirmDialog(String result, ResultCallback callback) {
        ConfirmDialog dialog = new ConfirmDialog(this, true, result);
        dialog.show();
        dialog.getNegativeButton().setOnClickListener(v -> onConfirmLaunch(dialog, v));
        dialog.getPositiveButton().setOnClickListener(v -> onResultDismiss(callback, dialog, v));
    }

    private void onConfirmLaunch(ConfirmDialog dialog, View v) {
        if (intent != null) {
            launchWithStoragePermission(intent, userId);
        }
        dialog.dismiss();
    }

    /**
     * The callback always gets an empty string; the lambdas passed in here ignore their argument.
     */
    private static void onResultDismiss(ResultCallback callback, ConfirmDialog dialog, View v) {
        callback.onResult("");
        dialog.dismiss();
    }

    /**
     * Shared by the overlay, float-window and storage checks. The text includes
     * AppConfig.sBrandName and always asks for the floating-ball permission, whichever check
     * called it.
     */
    private void showOverlayDialog(ResultCallback callback) {
        ConfirmDialog dialog = new ConfirmDialog(this, true, "您还未开启" + AppConfig.sBrandName + "悬浮球权限，为了更好的MOD管理器使用体验，请确认开启");
        dialog.show();
        dialog.getNegativeButton().setOnClickListener(v -> onOverlayConfirm(dialog, v));
        dialog.getPositiveButton().setOnClickListener(v -> onOverlayResultDismiss(callback, dialog, v));
    }

    private void onOverlayConfirm(ConfirmDialog dialog, View v) {
        if (intent != null) {
            launchWithStoragePermission(intent, userId);
        }
        dialog.dismiss();
    }

    private static void onOverlayResultDismiss(ResultCallback callback, ConfirmDialog dialog, View v) {
        callback.onResult("");
        dialog.dismiss();
    }

    /**
     * If the permission is granted, goes straight to the storage check and the launch. If not, the
     * dialog's positive button requests it through FloatingBallPermissionChecker, while the
     * negative one launches without it.
     */
    public void checkFloatWindowAndLaunch() {
        if (FloatingBallPermissionChecker.isGranted(this)) {
            if (intent != null) {
                launchWithStoragePermission(intent, userId);
            }
        } else {
            showOverlayDialog(result -> requestFloatWindow(result));
        }
    }

    private void requestFloatWindow(Object result) {
        FloatingBallPermissionChecker.request(this);
    }

    /**
     * Same flow as checkFloatWindowAndLaunch, but the positive button tries to open another
     * installed app by package name instead of requesting the permission.
     */
    private void checkFloatWindowAndOpen() {
        if (FloatingBallPermissionChecker.isGranted(this)) {
            if (intent != null) {
                launchWithStoragePermission(intent, userId);
            }
        } else {
            showOverlayDialog(result -> openIqooSecureSettings(result));
        }
    }

    private void openIqooSecureSettings(Object result) {
        // Any exception here falls back to this app's details page.
        try {
            PackageManager packageManager = getPackageManager();
            startActivity(packageManager.getLaunchIntentForPackage("com.iqoo.secure"));
        } catch (Exception e) {
            openAppDetailsSettings();
        }
    }

    private void openAppDetailsSettings() {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // API 9 and above use the standard details action with a package URI; the older branch
            // names the settings activity directly. Failures are swallowed, so nothing shows if
            // neither page opens.
            if (Build.VERSION.SDK_INT >= 9) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
            }
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Uses SandboxPermissionChecker; if the permission is not granted, the same floating-ball
     * dialog appears and its positive button requests it through that checker.
     */
    public void checkStorageAndLaunch() {
        if (SandboxPermissionChecker.isGranted(this)) {
            if (intent != null) {
                launchWithStoragePermission(intent, userId);
            }
        } else {
            showOverlayDialog(result -> requestStorage(result));
        }
    }

    private void requestStorage(Object result) {
        SandboxPermissionChecker.request(this);
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE. Without it, a settings dialog with request code 125
     * appears. Its negative button launches anyway, and coming back from settings lets onResume
     * retry, so a missing permission delays the launch rather than stopping it.
     */
    private void launchWithStoragePermission(Intent intent, int userId) {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            launchDeferred(intent, userId);
        } else {
            new AppSettingsDialog.Builder(this, "如果没有存储权限，将无法使用悬浮球功能，请打开设置界面修改权限。").setTitle("权限要求").setPositiveButton(getString(R.string.setting)).setNegativeButton(getString(R.string.no), (dialog, which) -> onStorageDenied(intent, userId, dialog, which)).setRequestCode(125).build().show();
        }
    }

    private void onStorageDenied(Intent intent, int userId, DialogInterface dialog, int which) {
        launchDeferred(intent, userId);
    }

    /**
     * Every launch path ends here; intent and userId are captured as finals and run through
     * VUiKit.defer().when.
     */
    private void launchDeferred(final Intent intent, final int userId) {
        VUiKit.defer().when(() -> launchProcess(intent, userId));
    }

    /**
     * Unless appData.fastOpen is set, preOpt prepares the package first, and its failures are only
     * printed. The step is padded to at least 500 ms: if preOpt took 120 ms the thread sleeps 380
     * ms, and if it took 700 ms it does not sleep. This app's package name is then added to the
     * intent as packageName, the app is started under userId, launched is set and the screen
     * finishes.
     */
    private void launchProcess(Intent intent, int userId) {
        long start = System.currentTimeMillis();
        if (!appData.fastOpen) {
            try {
                VirtualCore.get().preOpt(appData.packageName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long d = System.currentTimeMillis() - start;
        if (d < 500) {
            try {
                Thread.sleep(500 - d);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        intent.putExtra("packageName", getPackageName());
        VirtualCore.get().startActivity(intent, userId);
        launched = true;
        finish();
        ALog.i("打开其他APP");
    }

    /**
     * Any FinishInfo posted on the default EventBus closes this screen; the subscription lasts
     * from onCreate to onDestroy.
     */
    @Subscribe
    public void finishEvent(FinishInfo info) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Disposing a still-pending delay stops startLaunch from firing after the screen is gone.
        EventBus.getDefault().unregister(this);
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        super.onDestroy();

    }
}
