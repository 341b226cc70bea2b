package com.zaldetec.kaifaban.guagua.floating;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;
import android.widget.ImageView;

/** A popup image over the game (an image file of the script), shown until the script removes it. */
public class FloatingPopupImage extends ImageView {
    public final int mPopId;

    public FloatingPopupImage(Context context, String cardImg, int popId, WindowManager.LayoutParams params) {
        super(context);
        mPopId = popId;
        Drawable d = Drawable.createFromPath(cardImg);
        if (d != null) setImageDrawable(d);
        setScaleType(ScaleType.FIT_XY);
    }
}
