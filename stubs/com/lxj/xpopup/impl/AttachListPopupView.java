// Stand-in for XPopup's attach list (not served at an android.support version): a list shown under its view; a tap closes it and calls the select listener.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachListPopupView {
    private final View atView;
    private final PopupWindow window;

    public AttachListPopupView(Context context, View atView, String[] texts, int[] icons, OnSelectListener listener) {
        this.atView = atView;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < texts.length; i++) {
            TextView item = new TextView(context);
            item.setText(texts[i]);
            item.setPadding(padding, padding, padding, padding);
            if (icons != null && i < icons.length) {
                item.setCompoundDrawablesWithIntrinsicBounds(icons[i], 0, 0, 0);
                item.setCompoundDrawablePadding(padding);
            }
            int position = i;
            item.setOnClickListener(v -> {
                window.dismiss();
                listener.onSelect(position, texts[position]);
            });
            list.addView(item);
        }
    }

    public AttachListPopupView show() {
        window.showAsDropDown(atView);
        return this;
    }

    public void dismiss() {
        window.dismiss();
    }
}
