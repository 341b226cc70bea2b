package com.lanberix.assistant.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasalia.basecommonlib.bean.SearchBean;
import com.drasalia.basecommonlib.image.ImageLoader;
import com.lanberix.assistant.R;

import java.util.ArrayList;
import java.util.List;

/** The game search's results: icon, name and script count of each game found. */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.GameHolder> {
    private List<SearchBean> data = new ArrayList<>();

    public void setData(List<SearchBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GameHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_game, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GameHolder holder, int position) {
        SearchBean game = data.get(position);
        ImageLoader.loadImage(holder.itemView.getContext(), game.getIcon(), holder.icon, R.drawable.default_icon);
        holder.name.setText(game.getName());
        holder.scriptNum.setText(holder.itemView.getContext().getString(R.string.script_num, game.getScriptNum()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class GameHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView scriptNum;

        GameHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_game_icon);
            name = itemView.findViewById(R.id.tv_game_name);
            scriptNum = itemView.findViewById(R.id.tv_script_num);
        }
    }
}
