package com.drasalia.basecommonlib;

/** Choices the user made for this run of the app. */
public class BmConstant {
    /** Downloads may use mobile data (the user agreed once). */
    public static boolean isNotWifiDownload = false;
}
