package com.drasalia.basecommonlib.utils;

import android.app.Activity;
import android.graphics.Color;

public class StatusBarHelper {

    /** Colours the status bar (alpha 0..255 over the colour); a light bar gets dark icons. */
    public static void setColor(Activity activity, int color, int alpha) {
        StatusBarUtil.setColor(activity, color, alpha);
        int brightness = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        StatusBarUtil.setLightMode(activity, brightness >= 128);
    }
}
