package com.lanberix.assistant.base;

import android.content.Context;
import android.os.Bundle;

import com.drasalia.basecommonlib.dialog.ProgressDialogHelper;
import com.lanberix.assistant.ui.activity.ModifierActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the sandbox screens: shows getLayoutId() with its ButterKnife views bound, then
 * initView(); the page name is what the analytics count.
 */
public abstract class VActivity extends ModifierActivity {
    protected Context context;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract String getPageName();

    public abstract void initView();

    @Override
    public String getClassName() {
        return getPageName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initView();
    }

    protected void showLoadingDialog(String msg) {
        ProgressDialogHelper.showDialog(this, msg);
    }

    @Override
    protected void onDestroy() {
        ProgressDialogHelper.dismissDialog();
        unbinder.unbind();
        super.onDestroy();
    }
}
