package com.lanberix.assistant.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasalia.basecommonlib.bean.SearchBean;
import com.lanberix.assistant.R;

import java.util.ArrayList;
import java.util.List;

/** The names the game search suggests while the user types. */
public class SearchPromptAdapter extends RecyclerView.Adapter<SearchPromptAdapter.PromptHolder> {
    private List<SearchBean> data = new ArrayList<>();

    public void setData(List<SearchBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PromptHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PromptHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_prompt, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PromptHolder holder, int position) {
        holder.name.setText(data.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class PromptHolder extends RecyclerView.ViewHolder {
        final TextView name;

        PromptHolder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }
}
