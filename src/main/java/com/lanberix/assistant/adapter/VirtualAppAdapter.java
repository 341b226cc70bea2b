package com.lanberix.assistant.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasalia.basecommonlib.callback.SuccessCallback;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.lanberix.assistant.R;
import com.lanberix.assistant.adapter.base.MultiItemTypeAdapter;
import com.lanberix.assistant.sandbox.data.AddAppButton;
import com.syvimex.bean.AppData;
import com.syvimex.bean.PackageAppData;

import java.util.List;

/**
 * The sandbox tab's grid: the device's games that have scripts (AppItemBean), the apps installed in
 * the sandbox (AppData) and the "add" tile, each with its icon, name and number of scripts.
 */
public class VirtualAppAdapter extends MultiItemTypeAdapter<Object> {

    public VirtualAppAdapter(Activity activity, List<Object> datas, int spanCount, SuccessCallback<Integer> removeCallback) {
        super(activity, datas);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_virtual_app, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        bindClicks(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView icon = holder.itemView.findViewById(R.id.iv_app_icon);
        TextView name = holder.itemView.findViewById(R.id.tv_app_name);
        TextView hint = holder.itemView.findViewById(R.id.tv_app_hint);
        Object item = datas.get(position);
        int scriptNum = 0;
        hint.setText("");
        if (item instanceof AppItemBean) {
            AppItemBean game = (AppItemBean) item;
            name.setText(game.getName());
            icon.setImageDrawable(game.getLocalIcon());
            scriptNum = game.getScriptNum();
        } else if (item instanceof PackageAppData) {
            PackageAppData app = (PackageAppData) item;
            name.setText(app.name);
            icon.setImageDrawable(app.icon);
            scriptNum = app.scriptNum;
            if (app.isLoading) {
                hint.setText(R.string.installing);
            }
        } else if (item instanceof AddAppButton) {
            name.setText(((AppData) item).getName(context));
            icon.setImageDrawable(((AddAppButton) item).icon);
        }
        if (scriptNum > 0) {
            hint.setText(context.getString(R.string.script_count, scriptNum));
        }
    }
}
