package com.drasalia.basecommonlib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.arouter.ArouterApplcation;

/** Short toasts on the application context; empty texts are not shown. */
public class ToastUtils {

    public static void show(String msg) {
        showToast(ArouterApplcation.getInstance(), msg);
    }

    public static void showMessage(String msg) {
        show(msg);
    }

    public static void showError(String msg) {
        show(msg);
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showToast(Context context, String msg) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
