package com.drasalia.basecommonlib.base;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.drasalia.basecommonlib.R;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Base fragment with a presenter. onCreateView inflates getLayoutId() into rootView, attaches the
 * presenter from initPresenter() (or createPresenter()), calls initViews() and initView(), then
 * initData(): at once, or when the page first becomes visible if isLazyLoad().
 */
public abstract class SyvimexMvpFragment<T extends BasePresenter> extends Fragment implements BaseView {
    protected View rootView;
    protected Context context;
    protected BasePresenter presenter;
    protected T mPresenter;
    private boolean dataLoaded;

    public abstract int getLayoutId();

    public BasePresenter initPresenter() {
        return null;
    }

    public BasePresenter createPresenter() {
        return null;
    }

    public void initViews() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        presenter = initPresenter();
        if (presenter == null) {
            presenter = createPresenter();
        }
        mPresenter = (T) presenter;
        if (presenter != null) {
            presenter.attachView(this);
        }
        initViews();
        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dataLoaded = false;
        if (!isLazyLoad() || getUserVisibleHint()) {
            loadDataOnce();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rootView != null) {
            loadDataOnce();
        }
    }

    private void loadDataOnce() {
        if (!dataLoaded) {
            dataLoaded = true;
            initData();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onError(Throwable throwable) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public <V> AutoDisposeConverter<V> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }
}
