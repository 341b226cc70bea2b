package com.fennonor.base.adapter.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Taps on a list's items; onItemLongClick answers whether it used the press. */
public interface ItemClickListener {
    void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

    boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
}
