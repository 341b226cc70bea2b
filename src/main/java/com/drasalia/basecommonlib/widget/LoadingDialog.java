package com.drasalia.basecommonlib.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The spinner shown while an order's payment status is polled. */
public class LoadingDialog extends Dialog {
    private final ProgressBar progressBar;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(48, 48, 48, 48);
        progressBar = new ProgressBar(context);
        layout.addView(progressBar);
        TextView text = new TextView(context);
        text.setText("正在查询支付结果…");
        layout.addView(text);
        setContentView(layout);
        setCancelable(false);
    }

    public void stopLoading() {
        progressBar.setIndeterminate(false);
    }
}
