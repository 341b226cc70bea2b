/*
 * Handler for RxJava retryWhen that maps each upstream error either to a delayed timer, whose
 * emission makes the source resubscribe, or to that same error once retries run out.
 */
package com.drasalia.basecommonlib.retry;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * A retry function that waits a fixed number of seconds before each retry,
 * up to a maximum number of retries
 */

public class RetryWithDelay implements
        Function<Observable<Throwable>, ObservableSource<?>> {
    public final String TAG = getClass().getSimpleName();
    private final int maxRetries, retryDelaySeconds;
    /**
     * Counts errors over the lifetime of this instance and is never reset, so reusing one instance
     * shares a single budget of retries.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, int retryDelaySeconds) {
        this.maxRetries = maxRetries;
        this.retryDelaySeconds = retryDelaySeconds;
    }

    @Override
    public ObservableSource<?> apply(@NonNull Observable<Throwable> observable) throws Exception {
        return observable.flatMap(this::retryOrFail);
    }

    private ObservableSource retryOrFail(@NonNull Throwable e) throws Exception {
        // With maxRetries 3, errors one to three each wait retryDelaySeconds and retry, and the
        // fourth error is passed downstream.
        if (++retryCount <= maxRetries) {
            Log.d(TAG, "Observable get error, it will try after " + retryDelaySeconds
                    + " second, retry count " + retryCount);
            return Observable.timer(retryDelaySeconds, TimeUnit.SECONDS);
        }
        return Observable.error(e);
    }
}
