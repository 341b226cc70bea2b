package com.drasalia.basecommonlib.utils;

import android.app.Activity;
import android.content.Context;

import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;

/** App helpers under the names the dialogs call; they hand on to AppSessionHelper and AppInfoUtils. */
public class AppUtils {

    public static String formetFileSize(long size) {
        return AppSessionHelper.formatFileSize(size);
    }

    public static boolean isAppInstall(Context context, String packageName) {
        return AppSessionHelper.isPackageInstalled(context, packageName);
    }

    public static void openApp(Context context, String packageName) {
        AppSessionHelper.launchPackage(context, packageName);
    }

    public static void openUrl(Context context, String url) {
        AppSessionHelper.openUrlInBrowser(context, url);
    }

    public static void installApk(Context context, File file) {
        AppInfoUtils.installApk(context, file.getPath());
    }

    /** Counts the event in the analytics. */
    public static void saveTdRun(String event, Context context) {
        TCAgent.onEvent(context, event, event);
    }

    public static void hideSoftKeyboard(Activity activity) {
        AppSessionHelper.hideKeyboard(activity);
    }
}
