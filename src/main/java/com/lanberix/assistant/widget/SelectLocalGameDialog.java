package com.lanberix.assistant.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.drasalia.basecommonlib.callback.SuccessCallback;
import com.lanberix.assistant.R;
import com.lanberix.assistant.sandbox.data.AppInfo;

import java.util.ArrayList;
import java.util.List;

/** Picks one of several apps on the device that match a game. */
public class SelectLocalGameDialog extends DialogFragment {
    private List<AppInfo> games = new ArrayList<>();
    private SuccessCallback<AppInfo> listener;

    public void setGames(List<AppInfo> games) {
        this.games = games;
    }

    public void setOnGameSelectListener(SuccessCallback<AppInfo> listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CharSequence[] names = new CharSequence[games.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = games.get(i).name + " (" + games.get(i).packageName + ")";
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.select_local_game)
                .setItems(names, (dialog, which) -> {
                    if (listener != null) {
                        listener.ok(games.get(which));
                    }
                })
                .create();
    }
}
