package com.lanberix.assistant.sandbox.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/** The overlay permission that the floating ball over a game needs. */
public class FloatingBallPermissionChecker {

    public static boolean isGranted(Activity activity) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity);
    }

    /** Opens the overlay settings of this app (request code 10). */
    public static void request(Activity activity) {
        activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())), 10);
    }
}
