package com.drasalia.basecommonlib.retry;

import com.drasalia.basecommonlib.http.RxSchedulers;

import io.reactivex.FlowableTransformer;

public class SchedulerTransformer {

    public static <T> FlowableTransformer<T, T> applySchedulers() {
        return RxSchedulers.flowableIoToMain();
    }
}
