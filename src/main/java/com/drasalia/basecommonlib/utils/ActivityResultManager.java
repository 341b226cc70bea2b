/*
 * Holds one lazily created instance reached through getInstance, plus a static onActivityResult
 * hook that takes the request code, result code, result intent and context, and an empty listener
 * interface.
 */
package com.drasalia.basecommonlib.utils;

import android.content.Context;
import android.content.Intent;

/**
 * activity result 管理类
 */

public class ActivityResultManager {
    private static ActivityResultManager instance;


    public static ActivityResultManager getInstance() {
        if (instance == null) {
            instance = new ActivityResultManager();
        }
        return instance;
    }

    private ActivityResultManager() {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data, Context context) {
    }

    /**
     * activity回调
     */
    public interface ActivityResultListener {
    }
}
