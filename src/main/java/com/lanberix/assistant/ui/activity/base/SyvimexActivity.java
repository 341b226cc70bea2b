package com.lanberix.assistant.ui.activity.base;

import com.drasalia.basecommonlib.base.BaseActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the shell's plain screens. The layout comes from layoutId() or getLayoutId(); the
 * ButterKnife views are bound before initView() and initDatas() run.
 */
public abstract class SyvimexActivity extends BaseActivity {
    private Unbinder unbinder;

    @Override
    public int layoutId() {
        return getLayoutId();
    }

    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
        unbinder = ButterKnife.bind(this);
        initView();
    }

    public void initView() {
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
