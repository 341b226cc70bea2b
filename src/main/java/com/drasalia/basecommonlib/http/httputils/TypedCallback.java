/*
 * Callback base that hands subclasses a typed result; resolveType reads the type argument the
 * subclass declares, so the response can be converted into it.
 */
package com.drasalia.basecommonlib.http.httputils;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

public abstract class TypedCallback<T> {

    /**
     * Needs a direct subclass that names T, e.g. new TypedCallback<List<Item>>(){}; otherwise the
     * cast to ParameterizedType fails.
     */
    Type resolveType() {
        Type superclass = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        return type instanceof Class ?
                ((Class<?>) type) : TypeToken.get(type).getType();
    }

    //执行开始
    public void onStart() {
    }

    //执行结束
    public void onFinish() {
    }

    public abstract void onError(Call call, Exception e);

    public abstract void onSuccess(Call call, T response) throws IOException;
}
