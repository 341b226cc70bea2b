package com.lanberix.assistant.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasalia.basecommonlib.dialog.ProgressDialogHelper;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the shell's tab pages. onCreateView inflates getLayoutId() into rootView, binds the
 * ButterKnife views, then calls initView(), registerEvents() and initData(). onFirstVisible() and
 * onLazyLoad() run the first time the page is shown to the user.
 */
public abstract class SyvimexFragment extends Fragment {
    protected View rootView;
    protected Activity activity;
    protected Context context;
    protected Context hostContext;
    private Unbinder unbinder;
    private boolean firstVisibleDone;

    public abstract int getLayoutId();

    protected void initView() {
    }

    protected void registerEvents() {
    }

    protected void initData() {
    }

    protected void onFirstVisible() {
    }

    protected void onLazyLoad() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        hostContext = context;
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        registerEvents();
        initData();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            dispatchFirstVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rootView != null) {
            dispatchFirstVisible();
        }
    }

    private void dispatchFirstVisible() {
        if (!firstVisibleDone) {
            firstVisibleDone = true;
            onFirstVisible();
            onLazyLoad();
        }
    }

    protected void showLoadingDialog(String msg) {
        if (activity != null && !activity.isFinishing()) {
            ProgressDialogHelper.showDialog(activity, msg);
        }
    }

    protected void dismissLoadingDialog() {
        ProgressDialogHelper.dismissDialog();
    }

    protected void dismissProgressDialog() {
        ProgressDialogHelper.dismissDialog();
    }

    @Override
    public void onDestroyView() {
        dismissLoadingDialog();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
