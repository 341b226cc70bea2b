package com.drasalia.basecommonlib.utils;

import android.content.Context;
import android.widget.Toast;

/** Toasts on a given context. */
public class ToastUtils2 {

    public static void show(Context context, String msg) {
        ToastUtils.showToast(context, msg);
    }

    public static void showToast(Context context, String msg) {
        ToastUtils.showToast(context, msg);
    }

    public static void showTip(Context context, String msg) {
        ToastUtils.showToast(context, msg);
    }

    public static void showLongToast(Context context, String msg) {
        if (context != null && msg != null && !msg.isEmpty()) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        }
    }
}
