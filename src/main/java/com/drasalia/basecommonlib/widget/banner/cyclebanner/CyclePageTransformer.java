package com.drasalia.basecommonlib.widget.banner.cyclebanner;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Shrinks the banner pages beside the current one a little, so the current page stands out. */
public class CyclePageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;
    private final CycleViewPager pager;

    public CyclePageTransformer(CycleViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void transformPage(View page, float position) {
        float offset = position - pager.getPaddingLeft() / (float) Math.max(1, pager.getMeasuredWidth());
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(offset) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
