package com.drasalia.basecommonlib.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Enters the app after the splash: opens the shell's main screen (named here, as the base library
 * can't see the shell's classes) as the root of a fresh task, so the splash is left behind.
 */
public class ApplicationStarter {
    public static final String MAIN_ACTIVITY = "com.lanberix.assistant.ui.activity.MainActivity";

    public static void startApp(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, MAIN_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
