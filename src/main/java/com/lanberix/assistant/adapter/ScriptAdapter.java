package com.lanberix.assistant.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasalia.basecommonlib.bean.WoolColumnBean;
import com.lanberix.assistant.R;

/** The scripts the one-key start can run: the wool tasks' rows, with the time window in place of the link. */
public class ScriptAdapter extends WoolAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        holder.itemView.findViewById(R.id.tv_column_start).setVisibility(View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        WoolColumnBean column = columns.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_column_strategy)).setText(column.getStartTime() + "-" + column.getEndTime());
    }
}
