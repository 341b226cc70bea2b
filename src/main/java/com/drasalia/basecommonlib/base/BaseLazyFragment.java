/*
 * Tracks whether a fragment is really on screen by combining setUserVisibleHint calls (tab or
 * pager switching) with onHiddenChanged (hide and show transactions), and funnels both into
 * dispatchUserVisibleHint. That method records the requested state, holds back a visible report
 * while the parent is not visible, fires onFragmentFirstVisible once, then
 * onFragmentVisibleChange, and forwards the same state to child BaseLazyFragments that are
 * themselves shown and hinted visible. The root view is inflated once and handed back on later
 * view re-creation unless reuse is turned off. Subclasses can also show and dismiss one shared
 * progress dialog.
 */
package com.drasalia.basecommonlib.base;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.drasalia.basecommonlib.dialog.BMDialogUtils;

import java.util.List;

/**
 * <p>描述：懒加载基类 </p>
 * 通过 setUserVisibleHint() 以及 FragmentTransaction 的 hide() 和 show() 感知 Fragment 可见或不可见，
 * 并把可见状态同步给子 Fragment
 * <p>
 * 此类里，不建议重写 onResume()、onPause()、onStart()、onStop() 这四个方法。
 * 可以重写 onFragmentFirstVisible()、onFragmentVisibleChange(boolean isVisible)、onHiddenChanged(boolean hidden)
 */


public abstract class BaseLazyFragment extends Fragment {

    private static final String TAG = "BaseLazyFragment";

    /**
     * 界面是否可见
     */
    private boolean isFragmentVisible;

    /**
     * 是否是第一次可见
     */
    private boolean isFirstVisible;


    /*********************************
     * 注意： rootView 赋值的位置在 onCreateView()
     */

    /**
     * 界面根布局
     */
    private View rootView;

    /**
     * 是否需要重用
     */
    private boolean isReuseView;


    // 可见性提示变化时分发可见状态
    // 注意要判断是否加载了 父Fragment，如果有，则同步 子Fragment 的可见性
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, BaseLazyFragment.class.getSimpleName() + " setUserVisibleHint " + isVisibleToUser);
        // A hint can arrive before the view exists; it is dropped here, and onViewCreated makes
        // the first dispatch from the current hint and hidden state instead.
        if (rootView == null) {
            return;
        }
        dispatchUserVisibleHint(isVisibleToUser);
    }

    // hide() 和 show() 时回调此方法
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (rootView == null) {
            return;
        }
        Log.i(TAG, BaseLazyFragment.class.getSimpleName() + " onHiddenChanged " + hidden);
        // hidden true means invisible, so the flag is inverted before dispatching.
        dispatchUserVisibleHint(!hidden);
    }


    private void dispatchUserVisibleHint(boolean isVisible) {
        // Stored before the parent check, so the flag holds the requested state even when
        // callbacks are held back; child fragments read this flag through isParentInvisible.
        this.isFragmentVisible = isVisible;
        // 此处不能直接使用 getUserVisibleHint()
        if (isVisible && isParentInvisible()) {
            return;
        }
        // Cleared only after a visible report passes the parent check, so onFragmentFirstVisible
        // runs once per instance and always before the matching onFragmentVisibleChange(true).
        if (isFirstVisible && isVisible) {
            onFragmentFirstVisible();
            isFirstVisible = false;
        }
        // Repeated reports of the same state are not filtered; every dispatch reaches
        // onFragmentVisibleChange, e.g. both onViewCreated and a later setUserVisibleHint(true).
        if (isVisible) {
            onFragmentVisibleChange(true);
            dispatchChildVisibleState(true);
        } else {
            onFragmentVisibleChange(false);
            dispatchChildVisibleState(false);
        }
    }

    private void dispatchChildVisibleState(boolean state) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        List<Fragment> fragments = childFragmentManager.getFragments();
        if (!fragments.isEmpty()) {
            for (Fragment child : fragments) {
                // A child on an unselected tab or hidden by its own transaction is skipped, so it
                // stays invisible when the parent appears; children of other fragment types are
                // skipped too.
                if (child instanceof BaseLazyFragment
                        && !child.isHidden() && child.getUserVisibleHint()) {
                    ((BaseLazyFragment) child).dispatchUserVisibleHint(state);
                }
            }
        }
    }

    /**
     * Returns true when the parent should suppress visibility: a BaseLazyFragment parent is judged
     * by its tracked flag, any other parent by its hidden state and hint, and a missing parent
     * never suppresses.
     */
    private boolean isParentInvisible() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof BaseLazyFragment) {
            BaseLazyFragment fragment = (BaseLazyFragment) parentFragment;
            return !fragment.isFragmentVisible();
        } else if (parentFragment != null) {
            // 父Fragment 隐藏或不可见 下，子Fragment 的 onHiddenChanged 方法或 setUserVisibleHint 方法
            // 的调用顺序需要注意父 在前，子 在后
            return parentFragment.isHidden() || !parentFragment.getUserVisibleHint();
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Log.i(TAG, BaseLazyFragment.class.getSimpleName() + " : onCreateView");
        // With reuse on, the view inflated first is returned again after onDestroyView, keeping
        // its state; with reuse off, a fresh view is inflated each time. attachToRoot is false
        // because the fragment manager attaches it.
        if (rootView == null || !isReuseView) {
            rootView = inflater.inflate(layoutId(), container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i(TAG, BaseLazyFragment.class.getSimpleName() + " : onViewCreated");
        // rootView is still null here only if onCreateView was overridden without calling this
        // implementation; adopting the given view lets the visibility guards above pass.
        if (rootView == null) {
            rootView = view;
        }
        initView(view);
        // initView runs first so visibility callbacks can already use the views; this is where a
        // fragment shown straight away gets its first visible dispatch.
        if (!isHidden() && getUserVisibleHint()) {
            dispatchUserVisibleHint(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(TAG, BaseLazyFragment.class.getSimpleName() + " : onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, BaseLazyFragment.class.getSimpleName() + " : onDestroy");
        // A dialog that is still showing is closed when the fragment is destroyed.
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }
    }

    /**
     * 初始化参数
     */
    private void initParam() {
        // Fragment 是否第一次对用户可见
        isFirstVisible = true;
        // 初始 Fragment 不可见
        isFragmentVisible = false;
        rootView = null;
        // initParam runs from onCreate, so a setReuseView call made before onCreate is
        // overwritten; call it after super.onCreate or later.
        isReuseView = true;
    }

    /**
     * Layout resource inflated by onCreateView.
     */
    protected abstract int layoutId();

    /**
     * Called on every onViewCreated, including when a reused root view is returned, so it must
     * tolerate running again on the same views.
     */
    protected abstract void initView(View view);

    /**
     * 设置根布局是否需要重用
     *
     * @param isReuse 默认需要重用
     */
    protected void setReuseView(boolean isReuse) {
        isReuseView = isReuse;
    }

    /**
     * Returns the last requested state, which can be true while callbacks are held back by an
     * invisible parent.
     */
    protected boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    /**
     * Fragment 第一次可见，可以在这里 请求数据
     */
    protected void onFragmentFirstVisible() {

    }

    protected void onFragmentVisibleChange(boolean isVisible) {

    }


    /**
     * Created lazily by showProgressDialog and kept until dismissProgressDialog nulls it.
     */
    protected Dialog mProgressDialog;

    protected void showProgressDialog(String message) {
        if (null == mProgressDialog) {
            // The message applies only when the dialog is created; a later call with a different
            // message shows the existing dialog unchanged.
            mProgressDialog = BMDialogUtils.createProgressDialog(getContext(), message).create();
        }
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    protected void dismissProgressDialog() {
        if (mProgressDialog != null) {
            // Nulling the field makes the next showProgressDialog build a new dialog with its own
            // message.
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
