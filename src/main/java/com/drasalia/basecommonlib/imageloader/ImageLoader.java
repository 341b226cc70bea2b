package com.drasalia.basecommonlib.imageloader;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

public class ImageLoader {

    public static void loadImage(Fragment fragment, String url, ImageView view, int placeholder) {
        com.drasalia.basecommonlib.image.ImageLoader.load(fragment, url, view, placeholder);
    }
}
