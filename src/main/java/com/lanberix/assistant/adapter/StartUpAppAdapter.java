package com.lanberix.assistant.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drasalia.basecommonlib.api.AppApi;
import com.drasalia.basecommonlib.bean.WoolColumnBean;
import com.lanberix.assistant.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The one-key start's settings: each script column can be ticked for the one-key start, given its
 * own time window (columns with customTime 2), and its app downloaded when it is missing or of
 * another version. The config is "scriptName[,HH:mm-HH:mm];..." in list order.
 */
public class StartUpAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<WoolColumnBean> columns = new ArrayList<>();
    private final List<WoolColumnBean> ticked = new ArrayList<>();
    /** Download state by position: percent, or -1 failed. */
    private final Map<Integer, Integer> downloads = new HashMap<>();
    private List<PackageInfo> installed;
    private String savedConfig = "";
    private OnItemActionListener listener;
    private Context context;

    public interface OnItemActionListener {
        void onDownload(int position, String url);

        void onSetTime(WoolColumnBean bean, int position);
    }

    public StartUpAppAdapter(List<PackageInfo> installed) {
        this.installed = installed;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public void setInstalledPackages(List<PackageInfo> installed) {
        this.installed = installed;
        notifyDataSetChanged();
    }

    /** Shows the columns with the saved config's ticks and time windows. */
    public void setColumns(List<WoolColumnBean> list) {
        columns.clear();
        ticked.clear();
        if (list != null) {
            columns.addAll(list);
        }
        for (String entry : AppApi.getOneStartUpConfig().split(";")) {
            String[] config = entry.split(",");
            for (WoolColumnBean column : columns) {
                if (column.getScriptName() != null && column.getScriptName().equals(config[0])) {
                    ticked.add(column);
                    String[] times = config.length > 1 ? config[1].split("-") : new String[0];
                    column.setSettingStartTime(times.length == 2 ? times[0] : "");
                    column.setSettingEndTime(times.length == 2 ? times[1] : "");
                    break;
                }
            }
        }
        savedConfig = getConfig();
        notifyDataSetChanged();
    }

    public boolean isUnchanged() {
        return getConfig().equals(savedConfig);
    }

    public String getConfig() {
        StringBuilder config = new StringBuilder();
        for (WoolColumnBean column : columns) {
            if (!ticked.contains(column)) {
                continue;
            }
            if (config.length() > 0) {
                config.append(';');
            }
            config.append(column.getScriptName());
            if (column.getCustomTime() == 2 && !TextUtils.isEmpty(column.getSettingStartTime())
                    && !TextUtils.isEmpty(column.getSettingEndTime())) {
                config.append(',').append(column.getSettingStartTime()).append('-').append(column.getSettingEndTime());
            }
        }
        return config.toString();
    }

    public void updateProgress(int percent, int position) {
        downloads.put(position, percent);
        notifyItemChanged(position);
    }

    /** Hands the downloaded APK to the system installer. */
    public void onDownloadComplete(File file, int position) {
        downloads.remove(position);
        notifyItemChanged(position);
        AppApi.installApk(context, file);
    }

    public void onDownloadFailed(int position) {
        downloads.put(position, -1);
        notifyItemChanged(position);
    }

    /** 0 installed in the column's version ("0": any), 1 another version, 2 missing. */
    private int installState(WoolColumnBean column) {
        for (PackageInfo info : installed) {
            if (info.packageName.equals(column.getPackageName())) {
                return "0".equals(column.getVersionNo()) || String.valueOf(column.getVersionNo()).equals(info.versionName) ? 0 : 1;
            }
        }
        return 2;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        context = recyclerView.getContext();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_start_up_app, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        view.findViewById(R.id.cb_app).setOnClickListener(v -> {
            WoolColumnBean column = columns.get(holder.getAdapterPosition());
            if (!ticked.remove(column)) {
                ticked.add(column);
            }
        });
        view.findViewById(R.id.tv_app_time).setOnClickListener(v -> {
            if (listener != null) {
                listener.onSetTime(columns.get(holder.getAdapterPosition()), holder.getAdapterPosition());
            }
        });
        view.findViewById(R.id.tv_app_download).setOnClickListener(v -> {
            if (listener != null) {
                listener.onDownload(holder.getAdapterPosition(), columns.get(holder.getAdapterPosition()).getDownloadUrl());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WoolColumnBean column = columns.get(position);
        CheckBox name = holder.itemView.findViewById(R.id.cb_app);
        name.setText(column.getName());
        name.setChecked(ticked.contains(column));
        TextView time = holder.itemView.findViewById(R.id.tv_app_time);
        time.setVisibility(column.getCustomTime() == 2 ? View.VISIBLE : View.GONE);
        time.setText(TextUtils.isEmpty(column.getSettingStartTime()) || TextUtils.isEmpty(column.getSettingEndTime())
                ? context.getString(R.string.set_time_window)
                : column.getSettingStartTime() + "-" + column.getSettingEndTime());
        TextView download = holder.itemView.findViewById(R.id.tv_app_download);
        int state = installState(column);
        Integer percent = downloads.get(position);
        download.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        download.setEnabled(percent == null || percent < 0);
        download.setText(percent == null ? context.getString(state == 1 ? R.string.update_app : R.string.download_app)
                : percent < 0 ? context.getString(R.string.download_again) : percent + "%");
    }

    @Override
    public int getItemCount() {
        return columns.size();
    }
}
