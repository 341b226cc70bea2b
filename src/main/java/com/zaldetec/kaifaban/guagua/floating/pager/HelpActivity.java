package com.zaldetec.kaifaban.guagua.floating.pager;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/** The help page of a script in portrait (help id mHelpId); a tap closes it. */
public class HelpActivity extends Activity {
    public static int mHelpId;
    public static Activity mThis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mThis = this;
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setText("帮助 " + mHelpId + "\n点击关闭");
        tv.setOnClickListener(v -> finish());
        setContentView(tv);
    }

    @Override
    protected void onDestroy() {
        if (mThis == this) mThis = null;
        super.onDestroy();
    }
}
