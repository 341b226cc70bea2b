package com.drasalia.basecommonlib.utils;

import android.app.Activity;

public class StatusBarHelper {

    /** Colours the status bar (alpha 0..255 over the colour); a light bar gets dark icons. */
    public static void setColor(Activity activity, int color, int alpha) {
        StatusBarUtil.setColor(activity, color, alpha);
        StatusBarUtil.setLightMode(activity, true);
    }
}
