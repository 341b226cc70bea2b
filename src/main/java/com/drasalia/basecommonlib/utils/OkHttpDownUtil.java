package com.drasalia.basecommonlib.utils;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/** Downloads: the listener a download reports to. */
public class OkHttpDownUtil {

    public interface HttpDownListener {
        void onStop();

        void onResponse(Call call, Response response, long contentLength, long bytesRead);

        void onFailure(Call call, Exception e);

        void onSuccess(File file);
    }
}
