package com.fennonor.home.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.image.ImageLoader;
import com.fennonor.base.adapter.listener.ItemClickListener;
import com.renyu.assistant.R;

import java.util.List;

/**
 * Grid of games that have scripts: icon (the local app's, else the game's), name, script count and
 * a start button. A tap on the tile or on the button reaches the listener with that view.
 */
public class AppItemAdapter extends RecyclerView.Adapter<AppItemAdapter.GameHolder> {
    private final Activity activity;
    private List<AppItemBean> items;
    private ItemClickListener listener;

    /** spanCount: the grid's column count; the caller's GridLayoutManager lays the tiles out. */
    public AppItemAdapter(Activity activity, List<AppItemBean> items, int spanCount) {
        this.activity = activity;
        this.items = items;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setDatasAndNotify(List<AppItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GameHolder(LayoutInflater.from(activity).inflate(R.layout.item_app_game, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GameHolder holder, int position) {
        AppItemBean item = items.get(position);
        if (item.getLocalIcon() != null) {
            holder.icon.setImageDrawable(item.getLocalIcon());
        } else {
            ImageLoader.loadImage(activity, item.getIcon(), holder.icon, R.drawable.default_icon);
        }
        holder.name.setText(item.getName());
        holder.scriptNum.setText(activity.getString(R.string.script_num, item.getScriptNum()));
        View.OnClickListener click = v -> {
            if (listener != null) {
                listener.onItemClick(v, holder, holder.getAdapterPosition());
            }
        };
        holder.itemView.setOnClickListener(click);
        holder.start.setOnClickListener(click);
        holder.itemView.setOnLongClickListener(v -> listener != null && listener.onItemLongClick(v, holder, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class GameHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView scriptNum;
        final TextView start;

        GameHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_game_icon);
            name = itemView.findViewById(R.id.tv_game_name);
            scriptNum = itemView.findViewById(R.id.tv_script_num);
            start = itemView.findViewById(R.id.btn_detail1);
        }
    }
}
