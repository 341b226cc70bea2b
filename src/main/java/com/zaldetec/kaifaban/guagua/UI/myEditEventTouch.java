package com.zaldetec.kaifaban.guagua.UI;

import android.view.MotionEvent;
import android.view.View;

/** Touching an edit box of the script UI gives it the focus; the edit box handles the touch. */
public class myEditEventTouch implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setFocusableInTouchMode(true);
            v.requestFocus();
        }
        return false;
    }
}
