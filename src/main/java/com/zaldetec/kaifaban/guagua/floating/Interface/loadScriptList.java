package com.zaldetec.kaifaban.guagua.floating.Interface;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennonor.utils.ScriptLauncher;
import com.renyu.assistant.R;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.activity.home.urlMid;
import com.zaldetec.kaifaban.guagua.api.ShaheApi;
import com.zaldetec.kaifaban.guagua.floating.FloatingInterface1;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;
import com.drasalia.basecommonlib.callback.ResultCallback;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.entity.ScriptBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The script list of the big window: the scripts of the window's game (by its name), one row
 * each; a tap loads that script into the window.
 */
public class loadScriptList {
    /** The list in the older text form ("" until one is read); the window reads it on message 1. */
    public static String mScriptList = "";
    /** The scripts of the game, or null when loading failed. */
    public static List<ScriptBean> mScritpDetailsList;

    /** Loads the list, then sends message 101 to handler. */
    public static void loadScript_new(final Handler handler) {
        mScritpDetailsList = null;
        String gameName = FloatingShow.bigWindow.interface1.mGameName;
        ShaheApi.getGameScriptListByName(gameName, 1, 50, new ResultCallback<DataObject<List<ScriptBean>>>() {
            @Override
            public void ok(DataObject<List<ScriptBean>> data) {
                if (data != null && data.getStatus() == 1) {
                    mScritpDetailsList = data.getContent() == null ? new ArrayList<>() : data.getContent();
                }
                send(handler, 101);
            }

            @Override
            public void fail(String msg) {
                send(handler, 101);
            }
        });
    }

    private static void send(Handler handler, int what) {
        Message msg = handler.obtainMessage();
        msg.arg1 = what;
        handler.sendMessage(msg);
    }

    /** Fills the list view (R.id.list2) with one row per script. */
    public static void load_new(Handler handler, RelativeLayout view, Context context) {
        ScrollView sv = (ScrollView) view.findViewById(R.id.list2);
        sv.removeAllViews();
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        sv.addView(rows);
        List<ScriptBean> list = mScritpDetailsList == null ? new ArrayList<>() : mScritpDetailsList;
        if (list.isEmpty()) {
            TextView none = new TextView(context);
            none.setText("该游戏暂无脚本");
            none.setGravity(Gravity.CENTER);
            rows.addView(none);
        }
        for (ScriptBean bean : list) {
            TextView row = new TextView(context);
            row.setText(bean.getScriptName());
            row.setTextColor(Color.BLACK);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(Util.dp2px(context, 10), 0, 0, 0);
            row.setMinHeight(Util.dp2px(context, 44));
            row.setCompoundDrawablesWithIntrinsicBounds(0, 0, ScriptLauncher.getMarketVipBadge(bean.getFeeState()), 0);
            row.setOnClickListener(v -> select(bean));
            rows.addView(row);
        }
    }

    public static void load(Handler handler, RelativeLayout view, Context context) {
        load_new(handler, view, context);
    }

    /** The direction the script runs in (0 landscape, 1 portrait). */
    public static void showPortait(int direction) {
        Ones.mScreenOrient = direction;
    }

    private static void select(ScriptBean bean) {
        FloatingInterface1 i1 = FloatingShow.bigWindow.interface1;
        i1.mScriptID = String.valueOf(bean.getId());
        i1.mScriptUrl = bean.getScriptUrl();
        i1.mScriptName = urlMid.getScriptName(bean.getScriptUrl());
        i1.mAdminName = urlMid.getAdminName(bean.getScriptUrl());
        i1.mScriptTitle = bean.getScriptName();
        i1.mScriptFee = bean.getFeeState();
        i1.mTrialTime = bean.getTrialTime();
        i1.mAdminNick = bean.getNickname() == null ? "" : bean.getNickname();
        i1.mGameId = bean.getGameId();
        Ones.gcName = i1.mScriptName;
        i1.loadScript();
    }
}
