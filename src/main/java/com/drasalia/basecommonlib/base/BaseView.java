package com.drasalia.basecommonlib.base;

import com.uber.autodispose.AutoDisposeConverter;

/**
 * The view side of a presenter: loading indicator, errors, and the lifecycle binding for requests.
 */
public interface BaseView {
    void showLoading();

    void hideLoading();

    void onError(Throwable throwable);

    <T> AutoDisposeConverter<T> bindAutoDispose();
}
