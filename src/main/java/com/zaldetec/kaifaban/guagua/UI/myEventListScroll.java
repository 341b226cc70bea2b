package com.zaldetec.kaifaban.guagua.UI;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zaldetec.kaifaban.guagua.listview.myAdapter;

/** Rows of a script list are reused while scrolling: recolours the visible ones by the selection. */
public class myEventListScroll implements AbsListView.OnScrollListener {
    public myEventListScroll(myUI myUI) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        if (!(view.getAdapter() instanceof myAdapter)) return;
        myAdapter adp = (myAdapter) view.getAdapter();
        for (int j = 0; j < visible; j++) {
            View row = view.getChildAt(j);
            if (row == null) continue;
            boolean sel = first + j == adp.GetSelItem();
            row.setBackgroundColor(sel ? adp.GetItemSelColor() : adp.GetItemBackColor());
            if (row instanceof TextView && adp.GetSelItemTextColor() != adp.GetItemTextColor()) {
                ((TextView) row).setTextColor(sel ? adp.GetSelItemTextColor() : adp.GetItemTextColor());
            }
        }
    }
}
