package com.zaldetec.kaifaban.guagua.floating;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** The help overlay of a script (landscape): help page id; a tap closes it. */
public class FloatingHelpMain extends TextView {
    public FloatingHelpMain(Context context, int width, int height, int id) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.argb(160, 0, 0, 0));
        setTextColor(Color.WHITE);
        setText("帮助 " + id + "\n点击关闭");
        setOnClickListener(v -> FloatingShow.removeHelpMainWindow(context));
    }
}
