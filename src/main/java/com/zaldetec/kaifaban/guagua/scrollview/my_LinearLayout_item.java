package com.zaldetec.kaifaban.guagua.scrollview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** The rows of a scroll view, one under the other. */
public class my_LinearLayout_item {
    private final LinearLayout mView;

    public my_LinearLayout_item(Context context) {
        mView = new LinearLayout(context);
        mView.setOrientation(LinearLayout.VERTICAL);
    }

    public ViewGroup getView() {
        return mView;
    }
}
