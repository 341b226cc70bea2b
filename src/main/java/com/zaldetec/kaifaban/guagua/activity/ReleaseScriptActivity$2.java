package com.zaldetec.kaifaban.guagua.activity;

import com.drasalia.basecommonlib.callback.SuccessCallback;

/**
 * Callback for running a script from the records list. It ignores the fee state it receives.
 */
class ReleaseScriptActivity$2 implements SuccessCallback<Integer> {
    final ReleaseScriptActivity this$0;
    @Override
    public void ok(Integer realFeeState) {
    }

    ReleaseScriptActivity$2(ReleaseScriptActivity this$0) {
        this.this$0 = this$0;
    }
}
