package com.zaldetec.kaifaban.guagua.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zaldetec.kaifaban.guagua.Ones;

/** An invisible full-height window, one pixel wide, whose visible frame tells the status bar's height. */
public class FloatingScreenTitle {
    public static View mCheckFullScreenView;

    public static void create(Context context) {
        View v = new View(context);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.type = Ones.floatingType;
        lp.format = PixelFormat.TRANSPARENT;
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        lp.width = 1;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        FloatingShow.getWindowManager(context).addView(v, lp);
        mCheckFullScreenView = v;
    }
}
