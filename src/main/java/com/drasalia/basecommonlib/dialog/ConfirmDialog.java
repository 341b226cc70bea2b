package com.drasalia.basecommonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.drasalia.basecommonlib.R;

/** A message with a negative and a positive button; the caller sets what each does. */
public class ConfirmDialog extends Dialog {
    private final Button negativeButton;
    private final Button positiveButton;

    public ConfirmDialog(Context context, boolean cancelable, String message) {
        super(context);
        setContentView(R.layout.dialog_confirm);
        setCancelable(cancelable);
        ((TextView) findViewById(R.id.tv_confirm_message)).setText(message);
        negativeButton = findViewById(R.id.btn_confirm_negative);
        positiveButton = findViewById(R.id.btn_confirm_positive);
    }

    public Button getNegativeButton() {
        return negativeButton;
    }

    public Button getPositiveButton() {
        return positiveButton;
    }
}
