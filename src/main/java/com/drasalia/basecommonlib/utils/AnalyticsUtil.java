package com.drasalia.basecommonlib.utils;

import android.content.Context;

/** Names of the analytics events: the app's name before the page's. */
public class AnalyticsUtil {
    public static String getPagePrefix(Context context) {
        return AppNameHelper.getAppName(context);
    }
}
