package com.zaldetec.kaifaban.guagua.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/** A list whose rows are given layouts; the chosen row gets the selection colour. */
public class my_RelativeLayout_Adapter extends myAdapter {
    private final List<RelativeLayout> items = new ArrayList<>();

    public my_RelativeLayout_Adapter(Context context) {
        super(context);
    }

    public void addItem(RelativeLayout item) {
        items.add(item);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelativeLayout row = items.get(position);
        row.setBackgroundColor(position == sel ? ItemSelColor : ItemBackColor);
        return row;
    }
}
