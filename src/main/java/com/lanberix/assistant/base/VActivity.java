package com.lanberix.assistant.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.drasalia.basecommonlib.dialog.CommonDialogFactory;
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
    private Dialog loadingDialog;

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
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = CommonDialogFactory.createLoadingDialog(this, msg).create();
        loadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        unbinder.unbind();
        super.onDestroy();
    }
}
