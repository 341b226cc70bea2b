package com.drasalia.basecommonlib.utils;

import android.content.Context;

import java.io.File;

public class PathUtils {

    /** The crash-log folder in the app's external files, created when missing. */
    public static String getLogDir(Context context) {
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), "log");
        dir.mkdirs();
        return dir.getPath();
    }
}
