// Stand-in for XPopup's OnSrcViewUpdateListener (not served at an android.support version): the image viewer moved to another image.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
