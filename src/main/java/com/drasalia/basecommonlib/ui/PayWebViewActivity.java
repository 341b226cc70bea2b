package com.drasalia.basecommonlib.ui;

import android.app.Activity;
import android.content.Intent;

/**
 * The pay page of an order. It is started for a result and always returns RESULT_OK, after which
 * the caller asks whether the user paid and queries the order.
 */
public class PayWebViewActivity extends CommonWebViewActivity {
    public static final int REQUEST_PAY = 1001;

    public static void start(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, PayWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivityForResult(intent, REQUEST_PAY);
    }

    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }
}
