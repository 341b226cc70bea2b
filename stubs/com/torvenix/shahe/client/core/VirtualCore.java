// Stand-in for the sandbox engine (a host program that can't be had): keeps the apps installed into it and "launches" one by recording it and starting its launch intent where the device has one.
package com.torvenix.shahe.client.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.torvenix.shahe.client.hook.delegate.ComponentDelegate;
import com.torvenix.shahe.client.hook.delegate.IdentityDelegate;
import com.torvenix.shahe.client.hook.delegate.TaskDescriptionDelegate;
import com.torvenix.shahe.remote.InstallResult;
import com.torvenix.shahe.remote.InstalledAppInfo;
import com.torvenix.shahe.vook.am.AmStatus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class VirtualCore {
    /** Set on each intent the engine starts; activities started with it get the delegates' calls. */
    private static final String EXTRA_USER_ID = "shahe.engine.userId";
    private static final VirtualCore INSTANCE = new VirtualCore();

    private Context context;
    /** package name -> APK path of each app installed into the engine */
    private SharedPreferences installed;
    private final Set<String> running = Collections.synchronizedSet(new HashSet<String>());
    private final Map<String, UiCallback> uiCallbacks = new HashMap<>();
    private Application hookedApp;
    private ComponentDelegate componentDelegate;
    private TaskDescriptionDelegate taskDescriptionDelegate;
    private AppRequestListener appRequestListener;

    /** Told when an app running in the engine asks to install an APK (its path) or to uninstall a package. */
    public interface AppRequestListener {
        void onRequestInstall(String path);

        void onRequestUninstall(String packageName);
    }

    /** Told once the app of an intent given to {@link #setUiCallback} has been opened. */
    public interface UiCallback {
        void onAppOpened(String packageName, int userId) throws RemoteException;
    }

    public static VirtualCore get() {
        return INSTANCE;
    }

    public static VirtualCore getInstance() {
        return INSTANCE;
    }

    /** Starts the engine; the host calls it once, before any other member. */
    public void startup(Context context) {
        this.context = context;
        installed = context.getSharedPreferences("shahe_engine_apps", Context.MODE_PRIVATE);
        running.clear();
        uiCallbacks.clear();
    }

    public Context getContext() {
        return context;
    }

    public void setComponentDelegate(ComponentDelegate delegate) {
        componentDelegate = delegate;
    }

    public void setTaskDescriptionDelegate(TaskDescriptionDelegate delegate) {
        taskDescriptionDelegate = delegate;
    }

    /** The apps run here read the device's own identifiers: there is nothing to hand the delegate. */
    public void setIdentityDelegate(IdentityDelegate delegate) {
    }

    public void setAppRequestListener(AppRequestListener listener) {
        appRequestListener = listener;
    }

    /** Installs the APK at apkPath; a package that is already there is updated. */
    public InstallResult installPackage(String apkPath, int flags) {
        InstallResult result = new InstallResult();
        result.packageName = packageNameOf(apkPath);
        if (result.packageName != null) {
            result.isUpdate = installed.contains(result.packageName);
            installed.edit().putString(result.packageName, apkPath).apply();
            result.isSuccess = true;
        }
        return result;
    }

    public boolean uninstallPackage(String packageName) {
        boolean had = installed.contains(packageName);
        installed.edit().remove(packageName).apply();
        running.remove(packageName);
        return had;
    }

    public InstalledAppInfo getInstalledAppInfo(String packageName, int flags) {
        String apkPath = installed.getString(packageName, null);
        return apkPath == null ? null : new InstalledAppInfo(packageName, apkPath);
    }

    /** The installed apps, by package name. */
    public List<InstalledAppInfo> getInstalledApps() {
        List<InstalledAppInfo> apps = new ArrayList<>();
        for (Map.Entry<String, ?> entry : new TreeMap<>(installed.getAll()).entrySet()) {
            apps.add(new InstalledAppInfo(entry.getKey(), (String) entry.getValue()));
        }
        return apps;
    }

    /** The engine would compile the app's code ahead; here it only checks that the app's APK is still there. */
    public void preOptimize(String packageName) throws IOException {
        String apkPath = installed.getString(packageName, null);
        if (apkPath == null || !new File(apkPath).exists()) {
            throw new IOException("not installed: " + packageName);
        }
    }

    public void preOpt(String packageName) throws IOException {
        preOptimize(packageName);
    }

    /** The intent that opens an installed app, or null when the app is not installed. */
    public Intent getLaunchIntent(String packageName, int userId) {
        if (!installed.contains(packageName)) {
            return null;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        return intent != null ? intent
                : new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
    }

    public void setUiCallback(Intent intent, UiCallback callback) {
        uiCallbacks.put(packageOf(intent), callback);
    }

    /** Starts the intent inside the engine, on the main thread. */
    public void startActivity(final Intent intent, final int userId) {
        new Handler(Looper.getMainLooper()).post(() -> launch(intent, userId));
    }

    public void killAllApps() {
        running.clear();
        AmStatus.status = 0;
    }

    public void exit() {
        killAllApps();
    }

    private void launch(Intent intent, int userId) {
        Uri data = intent.getData();
        String action = String.valueOf(intent.getAction());
        if (appRequestListener != null && data != null) {
            // an install or uninstall screen asked for by an app in the engine goes to the listener
            if (action.equals(Intent.ACTION_INSTALL_PACKAGE) || action.equals(Intent.ACTION_VIEW)
                    && "application/vnd.android.package-archive".equals(intent.getType())) {
                appRequestListener.onRequestInstall(data.getPath());
                return;
            }
            if (action.equals(Intent.ACTION_DELETE) || action.equals(Intent.ACTION_UNINSTALL_PACKAGE)) {
                uninstallPackage(data.getSchemeSpecificPart());
                appRequestListener.onRequestUninstall(data.getSchemeSpecificPart());
                return;
            }
        }
        String pkg = packageOf(intent);
        if (pkg == null || !installed.contains(pkg)) {
            return;
        }
        Application app = (Application) context.getApplicationContext();
        if (hookedApp != app) {
            app.registerActivityLifecycleCallbacks(lifecycleHooks);
            hookedApp = app;
        }
        if (running.add(pkg) && componentDelegate != null) {
            componentDelegate.beforeApplicationCreate(app);
            componentDelegate.afterApplicationCreate(app);
        }
        AmStatus.status = running.size();
        intent.putExtra(EXTRA_USER_ID, userId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
        UiCallback callback = uiCallbacks.remove(pkg);
        if (callback != null) {
            try {
                callback.onAppOpened(pkg, userId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private String packageNameOf(String apkPath) {
        if (apkPath == null || !new File(apkPath).exists()) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, 0);
        if (archive != null) {
            return archive.packageName;
        }
        // the APK of an app on the device
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if (apkPath.equals(info.sourceDir)) {
                return info.packageName;
            }
        }
        return null;
    }

    private static String packageOf(Intent intent) {
        ComponentName component = intent.getComponent();
        return component != null ? component.getPackageName() : intent.getPackage();
    }

    /** The component delegate, for an activity that the engine started; null for any other. */
    private ComponentDelegate delegateFor(Activity activity) {
        return activity.getIntent().hasExtra(EXTRA_USER_ID) ? componentDelegate : null;
    }

    private final Application.ActivityLifecycleCallbacks lifecycleHooks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityPreCreated(Activity activity, Bundle state) {
            ComponentDelegate delegate = delegateFor(activity);
            if (delegate != null) delegate.beforeActivityCreate(activity);
        }

        @Override
        public void onActivityPostCreated(Activity activity, Bundle state) {
            if (taskDescriptionDelegate != null && activity.getIntent().hasExtra(EXTRA_USER_ID)) {
                activity.setTaskDescription(taskDescriptionDelegate.getTaskDescription(
                        new ActivityManager.TaskDescription(String.valueOf(activity.getTitle()))));
            }
            ComponentDelegate delegate = delegateFor(activity);
            if (delegate != null) delegate.afterActivityCreate(activity);
        }

        @Override
        public void onActivityPreResumed(Activity activity) {
            ComponentDelegate delegate = delegateFor(activity);
            if (delegate != null) delegate.beforeActivityResume(activity);
        }

        @Override
        public void onActivityPostResumed(Activity activity) {
            ComponentDelegate delegate = delegateFor(activity);
            if (delegate != null) delegate.afterActivityResume(activity);
        }

        @Override
        public void onActivityPrePaused(Activity activity) {
            ComponentDelegate delegate = delegateFor(activity);
            if (delegate != null) delegate.beforeActivityPause(activity);
        }

        @Override
        public void onActivityPostPaused(Activity activity) {
            ComponentDelegate delegate = delegateFor(activity);
            if (delegate != null) delegate.afterActivityPause(activity);
        }

        @Override
        public void onActivityPreDestroyed(Activity activity) {
            ComponentDelegate delegate = delegateFor(activity);
            if (delegate != null) delegate.beforeActivityDestroy(activity);
        }

        @Override
        public void onActivityPostDestroyed(Activity activity) {
            ComponentDelegate delegate = delegateFor(activity);
            if (delegate != null) delegate.afterActivityDestroy(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
}
