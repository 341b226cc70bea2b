package com.zaldetec.kaifaban.guagua.popuplayout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.Util;

/** Dialogs of the script module; over another app (no Activity) they open as overlay windows. */
public class messageBox {
    public static AlertDialog YesNo(Context context, String title, String msg, String yes, DialogInterface.OnClickListener yesClick,
                                    String no, DialogInterface.OnClickListener noClick) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(yes, yesClick).setNegativeButton(no, noClick).create();
        show(context, dialog);
        return dialog;
    }

    /** A dialog that shows view alone. */
    public static AlertDialog layout_Null(Context context, View view) {
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        show(context, dialog);
        return dialog;
    }

    /** Sets the dialog's size in dp. */
    public static void setDialogSize(AlertDialog dialog, int width, int height) {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = Util.dp2px(dialog.getContext(), width);
        lp.height = Util.dp2px(dialog.getContext(), height);
        dialog.getWindow().setAttributes(lp);
    }

    private static void show(Context context, AlertDialog dialog) {
        if (!(context instanceof Activity)) {
            dialog.getWindow().setType(Ones.floatingType);
        }
        dialog.show();
    }
}
