package com.drasalia.usercenter.matisse.internal.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.drasalia.usercenter.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;

/** Takes a photo with the camera app into a new file, shared with it through the strategy's FileProvider. */
public class CaptureManager {
    private final Activity activity;
    private CaptureStrategy strategy;
    private Uri uri;
    private String path;

    public CaptureManager(Activity activity) {
        this.activity = activity;
    }

    public void setup(CaptureStrategy strategy) {
        this.strategy = strategy;
    }

    public void dispatchCaptureIntent(Context context, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return;
        }
        File dir = strategy.isPublic ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
                throw new IOException("no picture folder");
            }
            File photo = File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir);
            path = photo.getAbsolutePath();
            uri = FileProvider.getUriForFile(context, strategy.authority, photo);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }
}
