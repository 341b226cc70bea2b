package com.zaldetec.kaifaban.guagua.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** A text list with one chosen row, marked with a filled circle. */
public class my_Adapter_Radio extends myAdapter {
    public my_Adapter_Radio(Context context) {
        super(context);
    }

    public void addItem(String item) {
        dataList.add(item);
    }

    public void refreshView() {
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText((position == sel ? "● " : "○ ") + dataList.get(position));
        return row;
    }
}
