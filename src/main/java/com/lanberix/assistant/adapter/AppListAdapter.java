package com.lanberix.assistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanberix.assistant.R;
import com.lanberix.assistant.sandbox.data.AppInfo;
import com.zaldetec.kaifaban.guagua.adapter.ClickInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The picker's list of apps, grouped under their index letters. In multi-select a tap checks or
 * unchecks an app (apps already in the sandbox can't be picked again); otherwise a tap hands the
 * app to the click interface.
 */
public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final Map<String, String> added;
    private final List<AppInfo> checked = new ArrayList<>();
    private List<AppInfo> apps;
    private boolean multiSelect;
    private ClickInterface clickInterface;

    public AppListAdapter(Context context, List<AppInfo> apps, Map<String, String> added, boolean filterMode) {
        this.context = context;
        this.apps = apps;
        this.added = added;
    }

    public void setData(List<AppInfo> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        checked.clear();
        notifyDataSetChanged();
    }

    public void setClickInterface(ClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

    public List<AppInfo> getSelectedApps() {
        return new ArrayList<>(checked);
    }

    /** The position of the first app under the letter, or -1. */
    public int getPositionForSection(char section) {
        for (int i = 0; i < apps.size(); i++) {
            String letters = apps.get(i).getLetters();
            if (letters != null && letters.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_local_game, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        view.setOnClickListener(v -> onAppClick(apps.get(holder.getAdapterPosition()), holder.getAdapterPosition()));
        return holder;
    }

    private void onAppClick(AppInfo app, int position) {
        if (!multiSelect) {
            if (clickInterface != null) {
                clickInterface.onClick(app);
            }
        } else if (!added.containsKey(app.packageName)) {
            if (!checked.remove(app)) {
                checked.add(app);
            }
            notifyItemChanged(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppInfo app = apps.get(position);
        TextView letter = holder.itemView.findViewById(R.id.tv_letter);
        boolean first = position == 0 || !String.valueOf(app.getLetters()).equals(apps.get(position - 1).getLetters());
        letter.setVisibility(first && app.getLetters() != null ? View.VISIBLE : View.GONE);
        letter.setText(app.getLetters());
        ((ImageView) holder.itemView.findViewById(R.id.iv_game)).setImageDrawable(app.icon);
        ((TextView) holder.itemView.findViewById(R.id.tv_game)).setText(app.name);
        boolean picked = added.containsKey(app.packageName) || checked.contains(app);
        holder.itemView.findViewById(R.id.iv_select).setVisibility(multiSelect && picked ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
