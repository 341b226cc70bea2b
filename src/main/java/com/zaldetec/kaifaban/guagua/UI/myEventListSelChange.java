/*
 * Handles a click on a list row by recording the position in the list's myAdapter, repainting
 * every laid-out row with the selected or normal colors, and running the list's configured
 * selection-change event through myEventRun. The event runs from onItemClick only when isSelChange
 * finds that the clicked position differs from the sel stored on the list's myList record, and
 * then only after myUI.changeListSel. selItemChange repaints the rows for a given position and
 * runs the event without that check. The lookups scan myUI's parallel arrays views, viewType and
 * viewPro for an entry with type code 5.
 */
package com.zaldetec.kaifaban.guagua.UI;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldetec.kaifaban.guagua.listview.myAdapter;

public class myEventListSelChange implements android.widget.AdapterView.OnItemClickListener {


    private myUI mMyUI;

    public myEventListSelChange(myUI myUI) {
        mMyUI = myUI;
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListView lv = (ListView) parent;
        myAdapter adp = (myAdapter) lv.getAdapter();
        if (adp == null)
            return;
        adp.SetSelItem(position);
        // The loop runs to getCount(), but getChildAt only holds rows that are currently laid out,
        // so higher indices give null and are skipped; the clicked row is found by comparing View
        // references, not positions.
        for (int i = 0; i < lv.getCount(); i++) {
            View view2 = lv.getChildAt(i);
            if (view2 != null) {
                if (view2 == view) {
                    if (mMyUI != null) {
                        // isSelChange is called before changeListSel, so the comparison is made
                        // against the sel value stored before this click.
                        if (isSelChange(parent, position)) {
                            mMyUI.changeListSel(parent, position);
                            String s = getSelChangeEvent(parent.getId());
                            if (s.length() > 0)
                                myEventRun.run(s, parent.getId());
                        }
                    }

                    view2.setBackgroundColor(adp.GetItemSelColor());
                    // Text color is changed only when the selected and normal text colors differ
                    // and the row view is itself a TextView.
                    if (adp.GetSelItemTextColor() != adp.GetItemTextColor() && view2 instanceof TextView) { //修改字体颜色
                        ((TextView) view2).setTextColor(adp.GetSelItemTextColor());
                    }
                } else {
                    view2.setBackgroundColor(adp.GetItemBackColor());
                    if (adp.GetSelItemTextColor() != adp.GetItemTextColor() && view2 instanceof TextView) { //修改字体颜色
                        ((TextView) view2).setTextColor(adp.GetItemTextColor());
                    }
                }
            }
        }
    }


    public void selItemChange(ListView lv, int sel) {

        myAdapter adp = (myAdapter) lv.getAdapter();

        // Child i on screen stands for adapter position i + getFirstVisiblePosition(). For
        // example, with the first visible row at 10 and sel 12, child 2 gets the selected color
        // and the rest get the normal back color; text colors and the adapter's stored selection
        // are left as they are.
        for (int i = 0; i < lv.getCount(); i++) {
            View view2 = lv.getChildAt(i);
            if (view2 != null) {
                // The event is looked up and run only when the row at adapter position sel is on
                // screen.
                if (i + lv.getFirstVisiblePosition() == sel) {
                    String s = getSelChangeEvent(lv.getId());
                    if (s.length() > 0)
                        myEventRun.run(s, lv.getId());
                    view2.setBackgroundColor(adp.GetItemSelColor());
                } else {
                    view2.setBackgroundColor(adp.GetItemBackColor());
                }
            }
        }

    }

    //判断列表选择项是否改变
    public boolean isSelChange(View v, int sel) {
        // The list is matched by View reference among type-5 entries; false is returned both when
        // the position is unchanged and when no entry matches.
        for (int i = 0; i < mMyUI.viewType.length; i++) {
            if (mMyUI.viewType[i] == 5 && mMyUI.views[i] == v) {
                if (((myList) mMyUI.viewPro[i]).sel != sel)
                    return true;
                return false;
            }
        }
        return false;
    }



    /*
     * 获取控件选择项改变时触发事件
     */

    private String getSelChangeEvent(int nID) {
        // Returns the selChangeEvent of the first type-5 entry with this view id, skipping entries
        // of other types with the same id; an empty string means no event, and callers then run
        // nothing.
        for (int i = 0; i < mMyUI.views.length; i++) {
            myView v = (myView) mMyUI.viewPro[i];
            if (v != null && v.id == nID) {
                if (mMyUI.viewType[i] == 5) {
                    return ((myList) mMyUI.viewPro[i]).selChangeEvent;
                }
            }

        }
        return "";
    }
}
