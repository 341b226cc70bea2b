// Stand-in for RollingTextView (not served): a TextView that sets the text at once, without the rolling animation.
package com.yy.mobile.rollingtextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.yy.mobile.rollingtextview.strategy.CharOrderStrategy;

public class RollingTextView extends TextView {
    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationDuration(long duration) {
    }

    public void addCharOrder(CharSequence order) {
    }

    public void setCharStrategy(CharOrderStrategy strategy) {
    }
}
