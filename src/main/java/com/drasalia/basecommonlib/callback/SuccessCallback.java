/*
 * Callback that carries only a typed result, with no failure path of its own.
 */
package com.drasalia.basecommonlib.callback;

/**
 * @描述: 成功的回调
 */
public interface SuccessCallback<T> {
    void ok(T t);
}
