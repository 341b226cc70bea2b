package com.drasalia.usercenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drasalia.usercenter.fragment.ExchangeFragment;

/** My exchange codes: convertible, redeemed. */
public class MyExchangePageAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"可兑换", "已兑换"};
    private static final String[] STATUS = {ExchangeFragment.convertibleStatus, ExchangeFragment.redeemedStatus};

    public MyExchangePageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        ExchangeFragment fragment = new ExchangeFragment();
        fragment.setUseStatus(STATUS[position]);
        return fragment;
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
