package com.zaldetec.kaifaban.guagua.UI;

import android.view.View;
import android.widget.AdapterView;

/** A combo box of the script UI changed its selection: stores it and runs the control's event. */
public class myEventComboSelChange implements AdapterView.OnItemSelectedListener {
    private final myUI mMyUI;

    public myEventComboSelChange(myUI myUI) {
        mMyUI = myUI;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < mMyUI.views.length; i++) {
            if (mMyUI.views[i] == parent && mMyUI.viewType[i] == 10) {
                myList combo = (myList) mMyUI.viewPro[i];
                if (combo.sel == position) return;
                combo.sel = position;
                if (combo.selChangeEvent.length() > 0) myEventRun.run(combo.selChangeEvent, parent.getId());
                return;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
