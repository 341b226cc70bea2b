package com.drasalia.basecommonlib.image;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader2 {

    public static void load(Context context, String url, ImageView view) {
        ImageLoader.load(context, url, view, 0);
    }

    public static void load(Context context, String url, ImageView view, int placeholder) {
        ImageLoader.load(context, url, view, placeholder);
    }

    public static void load(Fragment fragment, String url, ImageView view, int placeholder) {
        ImageLoader.load(fragment, url, view, placeholder);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        ImageLoader.load(context, url, view, 0);
    }

    public static void loadImage(Context context, byte[] bytes, ImageView view) {
        Glide.with(context).load(bytes).into(view);
    }
}
