/*
 * Callback that reports a single yes-or-no outcome to its caller.
 */
package com.drasalia.basecommonlib.callback;

/**
 * @描述: boolean回调
 */

public interface BooleanCallback {
    void isOk(boolean isSuccess);
}
