package com.lanberix.assistant.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasalia.basecommonlib.bean.HelpBean;
import com.lanberix.assistant.R;

import java.util.ArrayList;
import java.util.List;

/** The help centre's list: one row per category, its title over its questions and answers. */
public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.CategoryHolder> {
    private List<HelpBean> data = new ArrayList<>();

    public void setData(List<HelpBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        HelpBean category = data.get(position);
        holder.title.setText(category.getName());
        StringBuilder entries = new StringBuilder();
        for (HelpBean.HelpEntry entry : category.getHelpCenterVos()) {
            if (entries.length() > 0) {
                entries.append("\n\n");
            }
            entries.append(entry.getTitle()).append('\n').append(entry.getContent());
        }
        holder.entries.setText(entries);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView entries;

        CategoryHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_help_title);
            entries = itemView.findViewById(R.id.tv_help_entries);
        }
    }
}
