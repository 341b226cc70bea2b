// Stand-in for XPopup's XPopupImageLoader (not served at an android.support version): loads one of the image viewer's images into its view.
package com.lxj.xpopup.interfaces;

import android.widget.ImageView;

public interface XPopupImageLoader {
    void loadImage(int position, Object image, ImageView imageView);
}
