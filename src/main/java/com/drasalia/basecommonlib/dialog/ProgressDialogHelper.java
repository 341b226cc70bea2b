/*
 * Keeps at most one loading dialog open through a single static field. showDialog dismisses and
 * clears any previous dialog before creating and showing a new one, and dismissDialog closes it.
 */
package com.drasalia.basecommonlib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class ProgressDialogHelper {
    private static Dialog dialog = null;

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static void showDialog(Context context, String mes) {
        ProgressDialogHelper.dismissDialog();
        if (dialog == null) {
            // context must be an Activity, or the cast throws ClassCastException.
            dialog=CommonDialogFactory.createLoadingDialog((Activity)context,mes).create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }


}
