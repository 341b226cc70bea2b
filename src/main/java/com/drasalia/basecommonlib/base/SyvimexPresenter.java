package com.drasalia.basecommonlib.base;

public class SyvimexPresenter<V extends SyvimexView> extends BasePresenter<V> {
}
