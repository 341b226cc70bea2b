package com.drasalia.basecommonlib.http.request;

import com.drasalia.basecommonlib.http.HeaderInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Plain GET requests with the app's common headers, giving up after 2 seconds. */
public class HttpRequester {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new HeaderInterceptor())
            .connectTimeout(2, TimeUnit.SECONDS)
            .readTimeout(2, TimeUnit.SECONDS)
            .build();

    /** The body of the answer to a GET of url (path names the call in errors). */
    public static String get(String url, String path) throws IOException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).get().build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException(path + ": HTTP " + response.code());
            }
            return response.body().string();
        }
    }
}
