/*
 * Provides transformers for compose() that subscribe upstream on the RxJava IO scheduler and
 * deliver results on the Android main thread. There is one for Flowable and one for Observable,
 * and each delegates to a raw-typed helper.
 */
package com.drasalia.basecommonlib.http;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * <p>
 * Description：RxJava线程调度器
 * <p>
 */
public class RxSchedulers {

    /**
     * Flowable，在IO线程订阅，在主线程观察
     * <p>
     * 对于Flowable
     */
    public static <T> FlowableTransformer<T, T> flowableIoToMain() {
        // The result is meant for compose(); operators chained after it run on the main thread.
        return flowable -> applyFlowable(flowable);
    }

    private static Publisher applyFlowable(Flowable flowable) {
        // subscribeOn moves the subscription, so the Retrofit call runs on io(). observeOn then
        // hands each item to the main thread.
        return flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    private static ObservableSource applyObservable(Observable observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Observable，在IO线程订阅，在主线程观察
     * <p>
     * 对于Observable
     */
    public static <T> ObservableTransformer<T, T> observableIoToMain() {
        return observable -> applyObservable(observable);
    }
}
