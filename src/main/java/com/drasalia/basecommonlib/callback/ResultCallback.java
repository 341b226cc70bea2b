/*
 * Callback with two outcomes: a typed value on success, or a message on failure.
 */
package com.drasalia.basecommonlib.callback;

/**
 * @描述: 一些结果的回调，有成功有失败
 */

public interface ResultCallback<T> {
    void ok(T t);

    void fail(String msg);
}
