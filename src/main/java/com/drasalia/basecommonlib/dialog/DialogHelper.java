package com.drasalia.basecommonlib.dialog;

import android.content.Context;
import android.text.TextUtils;

/**
 * CommonDialog builders under the names the newer callers use. An empty text keeps the layout's
 * default; the listener gets 2 for cancel and 3 for confirm.
 */
public class DialogHelper {

    private static String orDefault(String text) {
        return TextUtils.isEmpty(text) ? null : text;
    }

    public static CommonDialog createDialog(Context context, String title, String message, String cancel, String confirm,
                                            CommonDialog.OnViewClickListener listener) {
        return CommonDialogFactory.createWarningDialogWithTwoTexts(context, orDefault(title), orDefault(message),
                orDefault(cancel), orDefault(confirm), listener);
    }

    public static CommonDialog createConfirmDialog(Context context, String title, String message, String cancel, String confirm,
                                                   CommonDialog.OnViewClickListener listener) {
        return createDialog(context, title, message, cancel, confirm, listener);
    }

    public static CommonDialog createConfirmDialog(Context context, String message, CommonDialog.OnViewClickListener listener) {
        return createMessageDialog(context, message, null, null, listener);
    }

    public static CommonDialog createTitleDialog(Context context, String title, String message, String cancel, String confirm,
                                                 CommonDialog.OnViewClickListener listener) {
        return createDialog(context, title, message, cancel, confirm, listener);
    }

    public static CommonDialog createMessageDialog(Context context, String message, String cancel, String confirm,
                                                   CommonDialog.OnViewClickListener listener) {
        return createDialog(context, null, message, cancel, confirm, listener);
    }

    public static CommonDialog createSingleButtonDialog(Context context, String title, String message, String confirm,
                                                        CommonDialog.OnViewClickListener listener) {
        return CommonDialogFactory.createConfirmDialog(context, orDefault(title), orDefault(message), orDefault(confirm), listener);
    }
}
