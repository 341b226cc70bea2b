package com.drasalia.usercenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drasalia.usercenter.fragment.IntegralDetailFragment;

/** Points history pages: all, income, spending. */
public class IntegralPageAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"全部", "收入", "支出"};
    private static final String[] FLAGS = {IntegralDetailFragment.allType, IntegralDetailFragment.incomeType,
            IntegralDetailFragment.expenditureType};

    public IntegralPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        IntegralDetailFragment fragment = new IntegralDetailFragment();
        fragment.setTransFlag(FLAGS[position]);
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
