package com.drasalia.basecommonlib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import pub.devrel.easypermissions.EasyPermissions;

/** Runtime permissions: checks, requests, and hands the system's answer to a Callback. */
public class PermissionRequester {
    public static final int REQUEST_CODE = 0x60;
    private static final PermissionRequester INSTANCE = new PermissionRequester();

    public interface Callback {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public static PermissionRequester getInstance() {
        return INSTANCE;
    }

    public boolean hasPermissions(Context context, String[] permissions) {
        return EasyPermissions.hasPermissions(context, permissions);
    }

    /** True when all are granted already; otherwise asks the system and answers false. */
    public boolean requestPermissions(Activity activity, String[] permissions) {
        if (hasPermissions(activity, permissions)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        return false;
    }

    public void requestPermissions(Activity activity, String rationale, int requestCode, String[] permissions) {
        requestWithRationale(activity, rationale, requestCode, false, permissions);
    }

    public void requestWithRationale(Activity activity, String rationale, int requestCode, boolean showRationale, String[] permissions) {
        if (showRationale) {
            ToastUtils.showToast(activity, rationale);
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults, Callback callback) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onPermissionDenied();
                return;
            }
        }
        if (grantResults.length > 0) {
            callback.onPermissionGranted();
        } else {
            callback.onPermissionDenied();
        }
    }
}
