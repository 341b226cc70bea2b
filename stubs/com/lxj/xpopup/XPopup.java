// Stand-in for XPopup (not served at an android.support version): the builder of the attach list and the image viewer.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

public class XPopup {
    public static class Builder {
        private final Context context;
        private View atView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder atView(View view) {
            atView = view;
            return this;
        }

        public AttachListPopupView asAttachList(String[] texts, int[] icons, OnSelectListener listener) {
            return new AttachListPopupView(context, atView, texts, icons, listener);
        }

        /** The viewer opens at srcPos; the source view is not animated. */
        public ImageViewerPopupView asImageViewer(ImageView srcView, int srcPos, List<Object> images, OnSrcViewUpdateListener listener, XPopupImageLoader loader) {
            return new ImageViewerPopupView(context, srcPos, images, listener, loader);
        }
    }
}
