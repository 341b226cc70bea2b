package com.drasalia.basecommonlib.base;

public interface SyvimexView extends BaseView {
}
