package com.drasalia.usercenter.matisse.engine.impl;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** Loads the picker's thumbnails and previews with Glide. */
public class MatisseImageEngine {

    public void loadThumbnail(Context context, int resize, ImageView imageView, Uri uri) {
        Glide.with(context).load(uri).apply(new RequestOptions().override(resize, resize).centerCrop()).into(imageView);
    }

    public void loadImage(Context context, ImageView imageView, Uri uri) {
        Glide.with(context).load(uri).apply(new RequestOptions().fitCenter()).into(imageView);
    }
}
