// Stand-in for the Mobgi ad SDK's ToastUtil: a plain Toast wrapper.
package com.mobgi.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void makeShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void makeLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
