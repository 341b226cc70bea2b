package com.drasalia.usercenter.utils;

import java.io.File;

import okhttp3.Call;

/** Downloads a file through DownloadManager, under the callback names the one-key start's settings use. */
public class FileDownloader {
    private static final FileDownloader INSTANCE = new FileDownloader();

    public interface DownloadCallback {
        void onProgress(long total, long current, int percent);

        void onComplete(File file);

        void onFail(String message);
    }

    public static FileDownloader getInstance() {
        return INSTANCE;
    }

    public Call download(String url, DownloadCallback callback) {
        return DownloadManager.getInstance().download(url, new DownloadManager.DownloadListener() {
            @Override
            public void onProgress(long progress, long total, int percent) {
                callback.onProgress(total, progress, percent);
            }

            @Override
            public void onSuccess(File file) {
                callback.onComplete(file);
            }

            @Override
            public void onFailure(String err) {
                callback.onFail(err);
            }
        });
    }
}
