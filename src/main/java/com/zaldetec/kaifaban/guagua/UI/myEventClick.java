package com.zaldetec.kaifaban.guagua.UI;

import android.view.View;
import android.widget.CompoundButton;

import com.renyu.assistant.R;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;
import com.zaldetec.kaifaban.guagua.guagua;

/**
 * Clicks on the script UI: runs the control's click event. The window's built-in images 3000-3004
 * minimise, run, pause, stop and close; a radio selects itself among its siblings, a tab title its
 * page. mRunState is true while a script runs.
 */
public class myEventClick implements View.OnClickListener {
    public static boolean mRunState = false;
    private final myUI mMyUI;

    public myEventClick(myUI myUI) {
        mMyUI = myUI;
    }

    /** The script started: the icon shows the stop state and the big window gives way. */
    public static void setRunState() {
        mRunState = true;
        if (FloatingShow.smallWindow != null) FloatingShow.smallWindow.setRunState();
        FloatingShow.hideBigWindow();
        FloatingShow.showSmallWindow();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        for (int i = 0; i < mMyUI.views.length; i++) {
            if (mMyUI.views[i] != v) continue;
            // bindingEvent clicks only buttons, radios, labels, checks and images: all myButtons
            myButton pro = (myButton) mMyUI.viewPro[i];
            if (mMyUI.viewType[i] == 3) selectRadio(i);
            if (mMyUI.viewType[i] == 9) builtIn(pro.id);
            if (pro.clickEvent.length() > 0) myEventRun.run(pro.clickEvent, id);
            return;
        }
        for (int i = 0; i < mMyUI.mViewExNum; i++) {
            if (mMyUI.viewExs[i] != v) continue;
            for (int j = 0; j < mMyUI.views.length; j++) {
                myView pro = (myView) mMyUI.viewPro[j];
                if (pro.id != mMyUI.viewExPIDs[i]) continue;
                if (mMyUI.viewType[j] == 6 && ((myGroup) pro).clickEvent.length() > 0) {
                    myEventRun.run(((myGroup) pro).clickEvent, pro.id);
                } else if (mMyUI.viewType[j] == 11) {
                    int n = 0;
                    for (int k = 0; k < i; k++) if (mMyUI.viewExPIDs[k] == pro.id) n++;
                    ((myTab) pro).sel = n;
                    mMyUI.tabShow();
                }
                return;
            }
        }
    }

    private void selectRadio(int index) {
        myView me = (myView) mMyUI.viewPro[index];
        for (int i = 0; i < mMyUI.views.length; i++) {
            if (mMyUI.viewType[i] == 3 && ((myView) mMyUI.viewPro[i]).parentId == me.parentId) {
                ((CompoundButton) mMyUI.views[i]).setChecked(i == index);
            }
        }
    }

    private void builtIn(int id) {
        if (id == 3000 || id == 3004) {
            FloatingShow.hideBigWindow();
            FloatingShow.showSmallWindow();
        } else if (id == 3001) {
            FloatingShow.bigWindow.findViewById(R.id.run).performClick(); // the run button's trial/VIP check
        } else if (id == 3002) {
            new guagua().stopRun(1);
        } else if (id == 3003) {
            new guagua().stopRun(0);
        }
    }
}
