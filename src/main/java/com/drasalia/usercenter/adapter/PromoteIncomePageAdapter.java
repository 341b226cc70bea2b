package com.drasalia.usercenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drasalia.usercenter.fragment.PromoteIncomeFragment;

/** Promotion income pages: the earnings, the invited users. */
public class PromoteIncomePageAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"收益明细", "推广用户"};

    public PromoteIncomePageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return PromoteIncomeFragment.newInstance(position == 1);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
