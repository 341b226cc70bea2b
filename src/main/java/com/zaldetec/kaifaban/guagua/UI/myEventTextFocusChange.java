/*
 * Runs an edit box's focus-gained or focus-lost event. onFocusChange picks getFocus or loseFocus
 * from the type-4 myEdit record whose id equals the View's id, and passes a nonempty name to
 * myEventRun.run.
 */
package com.zaldetec.kaifaban.guagua.UI;

import android.view.View;

public class myEventTextFocusChange implements View.OnFocusChangeListener {

    private myUI mMyUI;

    public myEventTextFocusChange(myUI myUI) {
        mMyUI = myUI;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The control is found from the View's own id, not from a constructor argument, so one
        // listener instance can serve several edit boxes.
        int id = v.getId();
        String sEvent = "";
        if (hasFocus == true)
            sEvent = getFocusEvent(id);
        else
            sEvent = loseFocusEvent(id);

        if (sEvent.length() > 0)
            myEventRun.run(sEvent, id);
    }

    // 获取编辑框得到焦点时触发事件
    private String getFocusEvent(int nID) {
        for (int i = 0; i < mMyUI.views.length; i++) {
            myView v = (myView) mMyUI.viewPro[i];
            if (v != null && v.id == nID) {
                if (mMyUI.viewType[i] == 4) {
                    return ((myEdit) mMyUI.viewPro[i]).getFocus;
                }
            }
        }
        // An empty string means no matching edit box or no event set; onFocusChange then runs
        // nothing.
        return "";
    }

    // 获取编辑框失去焦点时触发事件
    private String loseFocusEvent(int nID) {
        for (int i = 0; i < mMyUI.views.length; i++) {
            myView v = (myView) mMyUI.viewPro[i];
            if (v != null && v.id == nID) {
                if (mMyUI.viewType[i] == 4) {
                    return ((myEdit) mMyUI.viewPro[i]).loseFocus;
                }
            }
        }
        return "";
    }
}
