/*
 * An abstract OkHttp callback that adds empty start and finish hooks and leaves failure and
 * response handling to each subclass.
 */
package com.drasalia.basecommonlib.http.httputils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class BaseCallback implements Callback {

    //执行开始
    public void onStart() {
    }

    //执行结束
    public void onFinish() {
    }

    @Override
    public abstract void onFailure(Call call,IOException exception);

    @Override
    public abstract void onResponse(Call call, Response response) throws IOException;
}
