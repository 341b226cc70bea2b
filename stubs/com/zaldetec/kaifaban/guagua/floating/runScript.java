package com.zaldetec.kaifaban.guagua.floating;

import android.os.Handler;
import android.os.Looper;

import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.UI.myEventClick;
import com.zaldetec.kaifaban.guagua.guagua;

/**
 * Stand-in for the native engine's run entry (it can't be had): it runs nothing but marks the
 * selected script as running (icon, run state), and ends a trial run after the script's trial
 * seconds, as the engine does.
 */
public class runScript {
    /** Whether this run updates the script first. */
    public static boolean isUpdate = false;

    public static void scriptRun() {
        run(isUpdate);
    }

    public static void run(boolean update) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(myEventClick::setRunState);
        if ("1".equals(Ones.scriptTest) && FloatingShow.bigWindow != null) {
            long seconds = FloatingShow.bigWindow.interface1.mTrialTime;
            main.postDelayed(() -> new guagua().stopRun(0), seconds * 1000);
        }
    }
}
