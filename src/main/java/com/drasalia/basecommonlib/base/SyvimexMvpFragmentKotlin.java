/*
 * Creates the presenter from initPresenter and binds it to this view in initViews, and registers
 * with EventBus when initEventBus returns true. onDestroyView undoes both before the base
 * teardown.
 */
package com.drasalia.basecommonlib.base;

import org.greenrobot.eventbus.EventBus;

/**
 * T 限定为 SyvimexPresenter，保证了传入的类型必须为Presenter
 */
public abstract class SyvimexMvpFragmentKotlin<T extends SyvimexPresenter> extends BaseFragment implements SyvimexView {
    protected T mPresenter;

    public abstract T initPresenter();
    //是否进行订阅
    public abstract boolean initEventBus();

    @Override
    public void initViews() {
        //view初始化
        mPresenter = initPresenter();
        // A null presenter is allowed; binding and later unbinding are then skipped.
        if (mPresenter != null) {
            //绑定presenter - view
            mPresenter.attachView(this);
        }
        if(initEventBus()){
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            //解绑P-v
            mPresenter.detachView();
        }
        // initEventBus is asked again here, so it must return the same value as at initViews for
        // register and unregister to pair up.
        if(initEventBus()){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

}
