package com.zaldetec.kaifaban.guagua.input;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;

/** A game's screens in the sandbox: their size is the script's screen; in front, they show the floating icon. */
public class windowChange {
    public static void createAppWindowSize(Activity activity, String packageName) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        Ones.devWidth = dm.widthPixels;
        Ones.devHeight = dm.heightPixels;
    }

    public static void showFloatWindow(Activity activity, String packageName) {
        FloatingShow.showSmallWindow();
    }
}
