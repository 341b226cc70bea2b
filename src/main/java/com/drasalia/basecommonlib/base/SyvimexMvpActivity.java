package com.drasalia.basecommonlib.base;

import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.dialog.CommonDialogFactory;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.EventBus;

/**
 * Base screen with a presenter: initViews() attaches the presenter from initPresenter(); once the screen
 * is set up (views found), it is registered on the EventBus when initEventBus() says so; onDestroy undoes both.
 */
public abstract class SyvimexMvpActivity<P extends BasePresenter> extends BaseActivity implements BaseView {
    protected P mPresenter;
    private Dialog loadingDialog;

    public abstract BasePresenter initPresenter();

    public boolean initEventBus() {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initViews() {
        mPresenter = (P) initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (initEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    public void showLoadingDialog(String msg) {
        dismissLoadingDialog();
        loadingDialog = CommonDialogFactory.createLoadingDialog(this, msg).create();
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog(getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onError(Throwable throwable) {
        hideLoading();
        toast(getString(R.string.network_err));
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (initEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        dismissLoadingDialog();
        super.onDestroy();
    }
}
