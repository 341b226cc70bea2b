package com.drasalia.basecommonlib.image;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/** Loads images with Glide; a placeholder of 0 means none. */
public class ImageLoader {

    private static void into(RequestBuilder<?> request, ImageView view, int placeholder, RequestOptions options) {
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        request.apply(options).into(view);
    }

    public static void load(Context context, String url, ImageView view, int placeholder) {
        into(Glide.with(context).load(url), view, placeholder, new RequestOptions());
    }

    public static void load(Fragment fragment, String url, ImageView view, int placeholder) {
        into(Glide.with(fragment).load(url), view, placeholder, new RequestOptions());
    }

    public static void loadImage(Context context, String url, ImageView view) {
        load(context, url, view, 0);
    }

    public static void loadImage(Context context, String url, ImageView view, int placeholder) {
        load(context, url, view, placeholder);
    }

    public static void loadRound(Context context, String url, ImageView view, int placeholder) {
        into(Glide.with(context).load(url), view, placeholder, RequestOptions.centerCropTransform());
    }

    public static void loadCircle(Context context, String url, ImageView view, int placeholder) {
        into(Glide.with(context).load(url), view, placeholder, RequestOptions.circleCropTransform());
    }

    public static void loadResource(Context context, int resId, ImageView view) {
        into(Glide.with(context).load(resId), view, 0, new RequestOptions());
    }

    public static void loadAvatar(Context context, String url, ImageView view) {
        loadCircle(context, url, view, 0);
    }

    public static void with(Context context, String url, ImageView view) {
        load(context, url, view, 0);
    }
}
