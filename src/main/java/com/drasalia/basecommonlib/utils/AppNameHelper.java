package com.drasalia.basecommonlib.utils;

import android.content.Context;

/** The app's name as shown on the device (the analytics events are named after it). */
public class AppNameHelper {
    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
