/*
 * Callback that receives one typed value and returns nothing.
 */
package com.drasalia.basecommonlib.callback;

/**
 * @描述: 接收一个值的回调
 */
public interface ValueConsumer<T> {
    void accept(T vaule);
}
