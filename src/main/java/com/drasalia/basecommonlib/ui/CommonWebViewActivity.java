package com.drasalia.basecommonlib.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.base.BaseActivity;
import com.drasalia.basecommonlib.widget.BaseActionBar;

/** In-app web page with the title bar: help, agreements, guides. */
public class CommonWebViewActivity extends BaseActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    private WebView webView;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startWebView(Context context, String url, String title) {
        start(context, url, title);
    }

    public static void launch(Context context, String url, String title) {
        start(context, url, title);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_common_web_view;
    }

    @Override
    public void initViews() {
        BaseActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener(v -> onBackPressed());
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        actionBar.setMiddleTitle(title == null ? "" : title, "#000000");
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initDatas() {
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
