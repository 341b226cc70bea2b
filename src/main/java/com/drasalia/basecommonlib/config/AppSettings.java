package com.drasalia.basecommonlib.config;

import com.drasalia.basecommonlib.session.AppSessionHelper;

/** The script run mode ("sandbox" / "root"); hands on to the session's storage mode. */
public class AppSettings {
    public static String getRunMode() {
        return AppSessionHelper.getStorageMode();
    }

    public static void setRunMode(String mode) {
        AppSessionHelper.setStorageMode(mode);
    }
}
