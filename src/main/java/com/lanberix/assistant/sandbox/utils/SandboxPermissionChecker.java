package com.lanberix.assistant.sandbox.utils;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import pub.devrel.easypermissions.EasyPermissions;

/** The storage permission that apps in the sandbox and the floating ball need. */
public class SandboxPermissionChecker {

    public static boolean isGranted(Activity activity) {
        return EasyPermissions.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void request(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 125);
    }
}
