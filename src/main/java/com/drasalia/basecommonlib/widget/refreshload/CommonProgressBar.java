package com.drasalia.basecommonlib.widget.refreshload;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Spinner of the loading dialogs. */
public class CommonProgressBar extends ProgressBar {

    public CommonProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void start() {
        setVisibility(VISIBLE);
    }
}
