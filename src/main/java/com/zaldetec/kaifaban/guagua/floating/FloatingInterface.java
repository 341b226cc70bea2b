package com.zaldetec.kaifaban.guagua.floating;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renyu.assistant.R;
import com.zaldetec.kaifaban.guagua.UI.myEventClick;
import com.zaldetec.kaifaban.guagua.UI.myUI;
import com.zaldetec.kaifaban.guagua.UI.myWindow;
import com.zaldetec.kaifaban.guagua.guagua;

/**
 * The big floating window: the script list, then the chosen script's own UI with run, pay and
 * save (FloatingInterface1 drives it). viewWidth/viewHeight come from the script's window.
 */
public class FloatingInterface extends LinearLayout {
    public FloatingInterface1 interface1;
    public myUI myui;
    public myWindow mWindow;
    public int viewWidth;
    public int viewHeight;
    public Context mContext;

    public FloatingInterface(Context context) {
        super(context);
        mContext = context;
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.guagua_floating_main, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        interface1 = new FloatingInterface1(context, view, this);
    }

    public void setLandscapeLayout(int width, int height) {
        interface1.setLandscapeLayout(width, height);
    }

    public void setVerticalscreenLayout(int width, int height) {
        interface1.setVerticalscreenLayout(width, height);
    }

    /** Stops the running script from outside the engine (the third stop tap on the icon). */
    public void outRunStop() {
        new guagua().stopRun(0);
        myEventClick.mRunState = false;
        if (FloatingShow.smallWindow != null) FloatingShow.smallWindow.setRunStop();
    }
}
