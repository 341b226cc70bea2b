package com.drasalia.usercenter.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.arouter.ArouterApplcation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file (the app update) into the app's download folder, reporting progress, the file,
 * or the failure to the listener on the main thread.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface DownloadListener {
        void onProgress(long progress, long total, int percent);

        void onSuccess(File file);

        void onFailure(String err);
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** Starts the download; the call can cancel it. */
    public Call download(String url, DownloadListener listener) {
        Call call = client.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> listener.onFailure(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File file = save(body, target(url), listener);
                    mainHandler.post(() -> listener.onSuccess(file));
                } catch (IOException e) {
                    mainHandler.post(() -> listener.onFailure(String.valueOf(e.getMessage())));
                }
            }
        });
        return call;
    }

    private File target(String url) {
        Context context = ArouterApplcation.getInstance();
        File dir = context.getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        dir.mkdirs();
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        return new File(dir, query >= 0 ? name.substring(0, query) : name);
    }

    private File save(ResponseBody body, File file, DownloadListener listener) throws IOException {
        long total = body.contentLength();
        long done = 0;
        int lastPercent = -1;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                done += n;
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    long progress = done;
                    mainHandler.post(() -> listener.onProgress(progress, total, percent));
                }
            }
        }
        return file;
    }
}
