package com.zaldetec.kaifaban.guagua.UI;

import android.view.View;
import android.widget.TextView;

import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.confing.confingInterface2;

/**
 * A tab container: its page names ("|" between them) and each page's height ("_分页高度",
 * "|" between them; the container's height when not given). Pages are stacked top to bottom when
 * confingInterface2 turns them into groups.
 */
public class myTab extends myView {
    public int count;
    public int sel;
    public String[] items = new String[0];
    public String selItemColor = "";
    public String selFontColor = "";
    private int[] pageHeights = new int[0];

    @Override
    public void readParams(String szParams, int enable) {
        super.readParams(szParams, enable);
        String s = readParam(szParams, "_选项卡内容");
        items = s.isEmpty() ? new String[0] : s.split("\\|");
        count = items.length;
        sel = num(readParam(szParams, "_选中项"));
        selItemColor = readParam(szParams, "_选中颜色");
        selFontColor = readParam(szParams, "_选中字体色");
        String[] h = readParam(szParams, "_分页高度").split("\\|");
        pageHeights = new int[count];
        for (int i = 0; i < count; i++) {
            pageHeights[i] = i < h.length && Util.isAllNum(h[i]) ? Integer.parseInt(h[i]) : height;
        }
    }

    /** Top of page index, in designer units, with the pages stacked (index == count: their total). */
    public int getPagingTop(int index) {
        int top = 0;
        for (int i = 0; i < index && i < count; i++) top += pageHeights[i];
        return top;
    }

    public int getPagingHeight(int index) {
        return index >= 0 && index < count ? pageHeights[index] : height;
    }

    /** The page at scroll offset t (phone pixels) of the stacked pages. */
    public int getPagingIndex(int t) {
        int index = 0;
        for (int i = 0; i < count; i++) {
            int top = (int) ((getPagingTop(i) + confingInterface2.mGroupSpacing * i) * myUIParam.pcToPhoneZoom);
            if (top <= t) index = i;
        }
        return index;
    }

    /** Adds one title per page (extension views of type 11), side by side above the pages. */
    void addTabView(myUI ui) {
        for (int i = 0; i < count; i++) {
            TextView tv = new TextView(ui.mContext);
            tv.setText(items[i]);
            SetFontSize(tv, fontSize);
            tv.setGravity(android.view.Gravity.CENTER);
            tv.setId(ui.addViewEx(id, tv, 11, i));
            ui.mView.addView(tv);
        }
        setWindowRect(ui, id, x, y, width, height, 0);
        showSel(ui);
    }

    void showSel(myUI ui) {
        int n = 0;
        for (int i = 0; i < ui.mViewExNum; i++) {
            if (ui.viewExPIDs[i] != id) continue;
            TextView tv = (TextView) ui.viewExs[i];
            boolean on = n++ == sel;
            String back = on ? selItemColor : backColor;
            String text = on ? selFontColor : textColor;
            if (!back.isEmpty()) tv.setBackgroundColor(Util.getColor(back));
            if (!text.isEmpty()) tv.setTextColor(Util.getColor(text));
            tv.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setWindowRect(myUI ui, int id, int x, int y, int w, int h, int mode) {
        int n = 0;
        int each = count > 0 ? w / count : w;
        for (int i = 0; i < ui.mViewExNum; i++) {
            if (ui.viewExPIDs[i] != id) continue;
            ui.setMyViewRect(ui.viewExs[i], x + n * each, y, each, 20, mode);
            n++;
        }
    }
}
