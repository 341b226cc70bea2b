package com.drasalia.basecommonlib.dialog.helper;

import android.content.Context;
import android.view.View;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.dialog.CommonDialog;
import com.drasalia.basecommonlib.dialog.CommonDialogFactory;

/** One two-button dialog at a time, with plain click listeners on its buttons. */
public class DialogHelper {
    private static CommonDialog dialog;

    public static void showDialog(Context context, String title, String message, String okText, View.OnClickListener okListener,
                                  String cancelText, View.OnClickListener cancelListener) {
        dismiss();
        dialog = CommonDialogFactory.createWarningDialogWithTwoTexts(context, title, message, cancelText, okText,
                (d, which) -> {
                    View.OnClickListener listener = which == 3 ? okListener : cancelListener;
                    if (listener != null) {
                        listener.onClick(d.findViewById(which == 3 ? R.id.tv_confirm : R.id.tv_cancel));
                    }
                });
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
