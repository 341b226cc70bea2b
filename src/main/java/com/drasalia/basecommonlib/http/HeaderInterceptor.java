/*
 * Rewrites the headers of every outgoing request. It copies the existing headers into a map and
 * adds Access-Timestamp in seconds. When a stored token is non-empty, it also sends that token
 * under both Authorization and token.
 */
package com.drasalia.basecommonlib.http;

import android.text.TextUtils;

import com.example.arouter.ArouterApplcation;
import com.drasalia.basecommonlib.utils.SharedPrefsUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    //Access-Timestamp为当前请求发起时间戳（单位：秒）
    //Authorization为登录认证票据


    @Override
    public Response intercept(Chain chain) throws IOException {
        Headers headers = chain.request().headers();
        // The map is keyed by name, so a repeated header name keeps only its last value, and any
        // caller-set Access-Timestamp, Authorization or token is overwritten.
        Map<String, String> headerMap = new HashMap<>();
        //header原有的添加进去
        for (int i = 0; i < headers.size(); i++) {
            headerMap.put(headers.name(i), headers.value(i));
        }

        //公共头的添加
        headerMap.put("Access-Timestamp", System.currentTimeMillis() / 1000L + "");  // 获取当前时间戳，精确到秒

        // The token is read from preferences on every request, so a newly saved token applies to
        // the next call without rebuilding the client.
        String token = (String) SharedPrefsUtil.getValue(ArouterApplcation.getInstance(), "token", "");
       if (!TextUtils.isEmpty(token)){
           headerMap.put("Authorization",token);

           headerMap.put("token",token);
       }

        //请求
        Request request = chain.request();
        // headers(...) replaces the whole header set with the map contents.
        Request newRequest = request.newBuilder().headers(Headers.of(headerMap)).build();
        Response response = chain.proceed(newRequest);
        return response;
    }
}
