package com.zaldetec.kaifaban.guagua.message;

import android.content.Context;
import android.view.View;

import com.zaldetec.kaifaban.guagua.popuplayout.layout_msg_yesno;

/** One yes/no prompt at a time; a button without a listener closes it. */
public class yesno_dialog {
    private static layout_msg_yesno mDialog;

    public static void messageBox(Context context, String title, String msg, String yes, View.OnClickListener yesClick,
                                  String no, View.OnClickListener noClick) {
        quit();
        mDialog = new layout_msg_yesno();
        mDialog.show(context, title, msg, yes, yesClick, no, noClick, null);
    }

    public static void quit() {
        if (mDialog != null) {
            mDialog.close();
            mDialog = null;
        }
    }
}
