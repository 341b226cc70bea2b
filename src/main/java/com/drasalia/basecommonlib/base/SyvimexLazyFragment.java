/*
 * Runs loadData at most once, at the first moment both the view exists and the fragment has been
 * hinted visible, whichever of the two happens last. onViewCreated and setUserVisibleHint each set
 * their flag and call lazyLoad, which checks both flags and clears isFirstLoad after loading.
 */
package com.drasalia.basecommonlib.base;

import android.os.Bundle;
import android.view.View;

import android.support.annotation.Nullable;

/**
 * describe : 懒加载器
 */

public abstract class SyvimexLazyFragment<T extends SyvimexPresenter> extends SyvimexMvpFragment<T> {
    protected boolean isVisible;//是否可见状态
    protected boolean isFirstLoad = true;//是否第一次加载
    protected boolean isViewCreated;//view是否创建


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // Example: hint true before the view exists makes lazyLoad return early; this call then
        // loads.
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    //控制是否可见
    protected void onVisible() {
        lazyLoad();
    }

    //进行数据加载操作
    protected abstract void  loadData();

    //控制不可见
    private void onInvisible() {
    }

    private void lazyLoad() {
        // isVisible is set only by setUserVisibleHint, so a fragment that never receives a hint
        // never loads.
        if (!isViewCreated || !isVisible) return;
        if(isFirstLoad){
            loadData();
            // Never reset, so a re-created view does not load again.
            isFirstLoad = false;
        }
    }
}
