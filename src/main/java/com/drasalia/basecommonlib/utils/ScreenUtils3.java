package com.drasalia.basecommonlib.utils;

import android.app.Activity;

public class ScreenUtils3 {
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
