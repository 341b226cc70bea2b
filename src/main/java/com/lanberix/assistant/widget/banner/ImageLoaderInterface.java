package com.lanberix.assistant.widget.banner;

import android.content.Context;
import android.view.View;

/** Makes and fills the view of one banner page. */
public interface ImageLoaderInterface {
    void displayImage(Context context, Object path, View imageView);

    View createImageView(Context context);
}
