package com.drasalia.basecommonlib.image;

import android.app.Activity;
import android.widget.ImageView;

public class ImageLoadUtils {

    public static void loadImage(Activity activity, String url, ImageView view, int placeholder) {
        ImageLoader.load(activity, url, view, placeholder);
    }
}
