package com.drasalia.basecommonlib.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader2 {

    public static void load(Context context, String url, ImageView view) {
        ImageLoader.load(context, url, view, 0);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        ImageLoader.load(context, url, view, 0);
    }

    public static void loadImage(Context context, byte[] bytes, ImageView view) {
        Glide.with(context).load(bytes).into(view);
    }
}
