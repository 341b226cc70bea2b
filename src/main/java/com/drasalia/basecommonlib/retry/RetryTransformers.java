package com.drasalia.basecommonlib.retry;

import io.reactivex.BackpressureStrategy;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** A request on the io thread, retried up to 3 times 2 seconds apart (RetryWithDelay), answered on the main thread. */
public class RetryTransformers {
    public static <T> FlowableTransformer<T, T> create() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .retryWhen(errors -> Observable.wrap(new RetryWithDelay(3, 2).apply(errors.toObservable()))
                        .toFlowable(BackpressureStrategy.LATEST))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
