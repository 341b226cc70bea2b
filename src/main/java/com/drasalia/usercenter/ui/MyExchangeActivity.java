/*
 * Shows the user's exchange codes as tabbed pages: initViews styles the action bar, gives a
 * MyExchangePageAdapter built on the support fragment manager to the ViewPager, and links the
 * TabLayout to that pager so tab titles and swipes stay in step. The back button only finishes the
 * activity, and start opens it from any Context with a plain Intent.
 */
package com.drasalia.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.drasalia.basecommonlib.base.BaseActivity;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.adapter.MyExchangePageAdapter;

public class MyExchangeActivity extends BaseActivity {

    @Override
    public void initViews() {
        BaseActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle("我的兑换码", "#000000");
        actionBar.getBackBtn().setOnClickListener(this::onBackClick);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager mViewPager = findViewById(R.id.vp_exchange);
        mViewPager.setAdapter(new MyExchangePageAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(mViewPager);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_my_exchange;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyExchangeActivity.class);
        // A plain Intent with no FLAG_ACTIVITY_NEW_TASK, so a Context that is not an Activity
        // cannot use this as written.
        context.startActivity(intent);
    }

}
