package com.zaldetec.kaifaban.guagua.root;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** Permission checks of the overlay windows. */
public class RootUtil {
    /** May the app add floating windows? */
    public static boolean checkFloatingWindow(Context context) {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }

    /** May the app show over other apps? (The same permission since Android 6.) */
    public static boolean checkShowAppUpper(Context context) {
        return checkFloatingWindow(context);
    }
}
