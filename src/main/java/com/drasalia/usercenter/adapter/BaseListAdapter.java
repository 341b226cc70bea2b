package com.drasalia.usercenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasalia.usercenter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The list adapters of the user centre: one item layout (item_record unless given), rows bound by bind;
 * setData replaces the rows, addData appends a page.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter.Holder> {
    protected final List<T> items = new ArrayList<>();
    private final int layoutId;

    public BaseListAdapter() {
        this(R.layout.item_record);
    }

    public BaseListAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setData(List<T> list) {
        items.clear();
        addData(list);
    }

    public void addData(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    protected abstract void bind(View itemView, T item, int position);

    /** Fills the title, time and value texts of an item_record row. */
    protected static void setTexts(View itemView, CharSequence title, CharSequence time, CharSequence value) {
        ((TextView) itemView.findViewById(R.id.tv_title)).setText(title);
        ((TextView) itemView.findViewById(R.id.tv_time)).setText(time);
        ((TextView) itemView.findViewById(R.id.tv_value)).setText(value);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        bind(holder.itemView, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
