/*
 * Runs an edit box's configured text-change event after each edit. The watcher is built with the
 * control's id, and afterTextChanged finds the event name on the matching type-4 myEdit record in
 * myUI's parallel arrays and passes it to myEventRun.run with that id; the other two callbacks do
 * nothing.
 */
package com.zaldetec.kaifaban.guagua.UI;

import android.text.Editable;
import android.text.TextWatcher;

public class myEventTextChange implements TextWatcher {

    private int mId;
    private myUI mMyUI;

    public myEventTextChange(myUI myUI, int id) {
        mMyUI = myUI;
        mId = id;
    }

    @Override
    public void afterTextChanged(Editable s)

    {
        String sEvent = getTextChangeEvent(mId);
        if (sEvent.length() > 0)
            myEventRun.run(sEvent, mId);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {

    }


    // 获取编辑框改变时触发事件
    private String getTextChangeEvent(int nID) {
        // Entries whose id matches but whose type is not 4 are passed over, and an empty string
        // comes back when none fits, so nothing is run.
        myView v = null;
        for (int i = 0; i < mMyUI.views.length; i++) {
            v = (myView) mMyUI.viewPro[i];
            if (v != null && v.id == nID) {
                if (mMyUI.viewType[i] == 4) {
                    return ((myEdit) mMyUI.viewPro[i]).textChangeEvent;
                }
            }

        }
        return "";
    }

}
