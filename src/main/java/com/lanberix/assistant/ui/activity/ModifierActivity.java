/*
 * Base activity that reports page start and end to the TCAgent analytics agent in onResume and
 * onPause, under the name each subclass returns from getClassName, and exposes the shared VUiKit
 * deferred manager plus itself as Activity and Context.
 */
package com.lanberix.assistant.ui.activity;

import android.app.Activity;
import android.content.Context;

import com.syvimex.interfaces.VUiKit;
import com.tendcloud.tenddata.TCAgent;

import org.jdeferred.android.AndroidDeferredManager;

public abstract class ModifierActivity extends Activity {

    protected AndroidDeferredManager defer() {
        return VUiKit.defer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same name.
        TCAgent.onPageStart(this, getClassName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, getClassName());
    }

    /**
     * Must return the same name at resume and pause so the start and end reports match.
     */
    public abstract String getClassName();

    public Activity getActivity() {
        return ModifierActivity.this;
    }

    public Context getContext() {
        return ModifierActivity.this;
    }
}
