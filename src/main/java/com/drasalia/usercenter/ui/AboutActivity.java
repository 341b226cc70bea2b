package com.drasalia.usercenter.ui;

import android.widget.TextView;

import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.base.BaseActivity;
import com.drasalia.basecommonlib.utils.AppInfoUtils;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.R;

/**
 * 关于：应用名与版本号
 */
public class AboutActivity extends BaseActivity {

    @Override
    public int layoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews() {
        BaseActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle(R.string.about, "#000000");
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_version)).setText(AppConfig.sAppName + " v" + AppInfoUtils.getVersionName(this));
    }
}
