package com.zaldetec.kaifaban.guagua.popuplayout;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.zaldetec.kaifaban.guagua.Util;

/** Rounded corners for the floating windows and the overlay toast. */
public class layout_corner {
    /** Rounds view's background (its colour, white when it has none) by radius dp. */
    public static void setCornerRadius(View view, float radius) {
        Drawable old = view.getBackground();
        int color = old instanceof ColorDrawable ? ((ColorDrawable) old).getColor() : Color.WHITE;
        view.setBackground(rounded(Util.dp2px(view.getContext(), radius), color));
    }

    public static void setTipRounded(TextView view, int radius, int color) {
        view.setBackground(rounded(radius, color));
    }

    private static GradientDrawable rounded(float radius, int color) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(radius);
        d.setColor(color);
        return d;
    }
}
