// Stand-in for the sandbox layer's VUiKit: work off the UI thread with callbacks on it, through jdeferred.
package com.syvimex.interfaces;

import org.jdeferred.android.AndroidDeferredManager;

public class VUiKit {
    private static final AndroidDeferredManager DEFERRED = new AndroidDeferredManager();

    public static AndroidDeferredManager defer() {
        return DEFERRED;
    }
}
