package com.lanberix.assistant.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasalia.basecommonlib.bean.WoolColumnBean;
import com.lanberix.assistant.R;

import java.util.ArrayList;
import java.util.List;

/** The scripts the one-key start can run, with their game and time window. */
public class ScriptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<WoolColumnBean> columns = new ArrayList<>();

    public void setColumns(List<WoolColumnBean> list) {
        columns.clear();
        if (list != null) {
            columns.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wool_column, parent, false);
        view.findViewById(R.id.tv_column_start).setVisibility(View.GONE);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WoolColumnBean column = columns.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_column_name)).setText(column.getName() + " · " + column.getScriptName());
        ((TextView) holder.itemView.findViewById(R.id.tv_column_strategy)).setText(column.getStartTime() + "-" + column.getEndTime());
    }

    @Override
    public int getItemCount() {
        return columns.size();
    }
}
