package com.drasalia.basecommonlib.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.drasalia.basecommonlib.session.AppSessionHelper;

/**
 * Asks how to run a script on a rooted device: root mode or the sandbox. The choice is stored as
 * the storage mode; a root pick is not asked again, a sandbox pick is. The listener gets its index
 * (0 root, 1 sandbox).
 */
public class ModelSelectorDialog extends DialogFragment {
    public interface OnModelSelectedListener {
        void onModelSelected(Integer model);
    }

    static final String[] MODES = {"root", "sandbox"};
    private OnModelSelectedListener listener;

    public void setOnModelSelectedListener(OnModelSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("选择运行模式")
                .setItems(new String[]{"ROOT模式", "沙盒模式"}, (dialog, which) -> {
                    AppSessionHelper.setStorageMode(MODES[which]);
                    AppSessionHelper.setSureRunType(which == 0);
                    if (listener != null) {
                        listener.onModelSelected(which);
                    }
                })
                .create();
    }
}
