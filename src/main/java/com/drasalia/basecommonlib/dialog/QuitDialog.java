package com.drasalia.basecommonlib.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.drasalia.basecommonlib.R;

/** Asks before leaving the app; "quit" finishes the screen that showed it. */
public class QuitDialog extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.quit_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.quit, (dialog, which) -> getActivity().finish())
                .create();
    }
}
