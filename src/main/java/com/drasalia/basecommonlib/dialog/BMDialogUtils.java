package com.drasalia.basecommonlib.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/** Dialogs under the name the search screen uses; they hand on to CommonDialogFactory. */
public class BMDialogUtils {
    /** A message with two buttons; the listener gets which = 2 for cancel, 3 for confirm. */
    public static CommonDialog getDialogTwoBtn(Context context, String message, String cancel, String confirm,
                                               CommonDialog.OnViewClickListener listener) {
        return CommonDialogFactory.createTitledWarningDialog(context, message, cancel, confirm, listener);
    }

    public static AlertDialog.Builder createProgressDialog(Context context, String tips) {
        return CommonDialogFactory.createLoadingDialog(context, tips);
    }
}
