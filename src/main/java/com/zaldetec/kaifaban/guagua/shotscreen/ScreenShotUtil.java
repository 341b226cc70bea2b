package com.zaldetec.kaifaban.guagua.shotscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

/**
 * Screen capture for scripts in the sandbox: asks the user for the screen-capture permission
 * (request code 10) and keeps the grant for the engine.
 */
public class ScreenShotUtil {
    public static final int REQUEST_MEDIA_PROJECTION = 10;
    private static Intent mProjectionData;
    private static int mFrom;

    /** Asks for the capture permission; the answer comes to the activity's onActivityResult (10). */
    public static void startService(Activity activity, boolean request, int from) {
        mFrom = from;
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        activity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
    }

    public static void activityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_MEDIA_PROJECTION && resultCode == Activity.RESULT_OK) {
            mProjectionData = data;
        }
    }

    /** True once the user granted the capture. */
    public static boolean isRunning() {
        return mProjectionData != null;
    }
}
