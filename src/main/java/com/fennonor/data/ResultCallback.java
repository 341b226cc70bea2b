/*
 * Single-method callback that delivers one result of type T to the caller.
 */
package com.fennonor.data;

/**
 * 通用回调接口
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
