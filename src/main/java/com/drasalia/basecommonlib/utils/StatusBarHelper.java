package com.drasalia.basecommonlib.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

public class StatusBarHelper {

    /** Colours the status bar (alpha 0..255 over the colour); a light bar gets dark icons. */
    public static void setColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int shown = Color.argb(255 - alpha, Color.red(color), Color.green(color), Color.blue(color));
            activity.getWindow().setStatusBarColor(shown);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
