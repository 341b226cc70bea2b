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

/** The wool tasks of the one-key start: each with its start button and strategy link. */
public class WoolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final List<WoolColumnBean> columns = new ArrayList<>();
    private OnColumnClickListener listener;

    public interface OnColumnClickListener {
        void onStartClick(WoolColumnBean columnBean);

        void onStrategyClick(WoolColumnBean columnBean);
    }

    public void setOnColumnClickListener(OnColumnClickListener listener) {
        this.listener = listener;
    }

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
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        view.findViewById(R.id.tv_column_start).setOnClickListener(v -> {
            if (listener != null) {
                listener.onStartClick(columns.get(holder.getAdapterPosition()));
            }
        });
        view.findViewById(R.id.tv_column_strategy).setOnClickListener(v -> {
            if (listener != null) {
                listener.onStrategyClick(columns.get(holder.getAdapterPosition()));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WoolColumnBean column = columns.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_column_name)).setText(column.getName() + " · " + column.getScriptName());
        ((TextView) holder.itemView.findViewById(R.id.tv_column_strategy)).setText(column.getStrategyTitle());
    }

    @Override
    public int getItemCount() {
        return columns.size();
    }
}
