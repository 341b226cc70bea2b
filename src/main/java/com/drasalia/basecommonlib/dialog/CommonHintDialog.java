package com.drasalia.basecommonlib.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasalia.basecommonlib.R;

/**
 * One-button information dialog: a title, a text and a button that runs the listener, if any, and closes.
 */
public class CommonHintDialog extends DialogFragment {
    protected CharSequence content;
    protected String title;
    protected String button;
    protected View.OnClickListener listener;

    public static CommonHintDialog newInstance(CharSequence content, String title, String button) {
        return newInstance(content, title, button, null);
    }

    public static CommonHintDialog newInstance(CharSequence content, String title, String button, View.OnClickListener listener) {
        CommonHintDialog dialog = new CommonHintDialog();
        dialog.content = content;
        dialog.title = title;
        dialog.button = button;
        dialog.listener = listener;
        return dialog;
    }

    public static CommonHintDialog create(String content, String title, String button) {
        return newInstance(content, title, button, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_common_hint, container, false);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(title);
        ((TextView) rootView.findViewById(R.id.tv_content)).setText(content);
        TextView confirm = rootView.findViewById(R.id.tv_confirm);
        confirm.setText(button);
        confirm.setOnClickListener(this::onConfirmClick);
        return rootView;
    }

    private void onConfirmClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        dismissAllowingStateLoss();
    }
}
