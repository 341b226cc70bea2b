/*
 * Shows promotion income as tabbed pages: initViews styles the action bar, gives a
 * PromoteIncomePageAdapter on the support fragment manager to the ViewPager and links the
 * TabLayout to that pager. The back button finishes the activity, and start opens it from any
 * Context.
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
import com.drasalia.usercenter.adapter.PromoteIncomePageAdapter;

public class PromoteIncomeActivity extends BaseActivity {
    @Override
    public void initViews() {
        BaseActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle("推广收益", "#000000");
        actionBar.getBackBtn().setOnClickListener(this::onBackClick);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // The pager is looked up by the vp_exchange id, so activity_promote_income must declare a
        // view with that id or this lookup returns null.
        ViewPager mViewPager = findViewById(R.id.vp_exchange);
        mViewPager.setAdapter(new PromoteIncomePageAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(mViewPager);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_promote_income;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PromoteIncomeActivity.class);
        context.startActivity(intent);
    }
}
