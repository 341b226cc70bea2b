package com.zaldetec.kaifaban.guagua;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import com.drasalia.basecommonlib.rootcheck.RootChecker;
import com.drasalia.basecommonlib.session.AppSessionHelper;

/**
 * Sets the run mode of the scripts ("root", "wza" accessibility, "sandbox") for the app's screen:
 * the globals the engine reads, the root check, and the stored mode. Root mode needs a rooted
 * device; without root it falls back to the sandbox.
 */
public class scriptInit {
    public static void checkMode(Activity activity, String mode) {
        Ones.context = activity.getApplicationContext();
        if (activity instanceof FragmentActivity) {
            Ones.activity = (FragmentActivity) activity;
        }
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        Ones.devWidth = dm.widthPixels;
        Ones.devHeight = dm.heightPixels;
        Ones.curScreenPPI = dm.densityDpi;
        Ones.emulator = Util.isEmulator();
        Ones.dev_root = RootChecker.isRooted();
        if ("root".equals(mode) && !Ones.dev_root) {
            mode = "sandbox";
        }
        if (mode != null && !mode.isEmpty()) {
            AppSessionHelper.setStorageMode(mode);
        }
    }
}
