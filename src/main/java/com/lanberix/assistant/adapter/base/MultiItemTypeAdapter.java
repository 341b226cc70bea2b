package com.lanberix.assistant.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.fennonor.base.adapter.listener.ItemClickListener;

import java.util.List;

/** A list adapter over items of several kinds, whose taps and long presses go to one listener. */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    protected final List<T> datas;
    private OnItemClickListener listener;

    /** The list's ItemClickListener, under the name the sandbox tab uses. */
    public interface OnItemClickListener extends ItemClickListener {
    }

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /** Hands the holder's taps and long presses to the listener, with the holder's position. */
    protected void bindClicks(RecyclerView.ViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> listener != null
                && listener.onItemLongClick(v, holder, holder.getAdapterPosition()));
    }
}
