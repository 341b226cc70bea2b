package com.drasalia.basecommonlib.utils;

import android.content.Context;

/** Device identity under the name the phone screens use; hands on to DeviceIdUtils. */
public class DeviceUtils {
    public static String getImei(Context context) {
        String imei = DeviceIdUtils.getImei(context);
        return imei == null ? "" : imei;
    }
}
