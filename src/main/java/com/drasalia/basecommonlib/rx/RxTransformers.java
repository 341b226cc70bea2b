package com.drasalia.basecommonlib.rx;

import com.drasalia.basecommonlib.http.RxSchedulers;

import io.reactivex.FlowableTransformer;

/** The usual threading of a request: work on io, results on the main thread. */
public class RxTransformers {
    public static <T> FlowableTransformer<T, T> defaultTransformer() {
        return RxSchedulers.flowableIoToMain();
    }
}
