package com.zaldetec.kaifaban.guagua.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fennonor.utils.ScriptLauncher;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zaldetec.kaifaban.guagua.adapter.ScriptAdapter;
import com.zaldetec.kaifaban.guagua.api.ShaheApi;
import com.zaldetec.kaifaban.guagua.guagua;
import com.zaldetec.kaifaban.guagua.shotscreen.ScreenShotUtil;
import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.base.BaseActivity;
import com.drasalia.basecommonlib.callback.ResultCallback;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.entity.ScriptBean;
import com.drasalia.basecommonlib.entity.response.GameScriptListResponse1;
import com.drasalia.basecommonlib.image.ImageLoader;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.widget.BaseActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The scripts of one game (by its id, or by its name when there is none), ten a page; "run"
 * starts the game with the floating window, as on the market's matched games. Started with
 * Start.startGameScriptList or Companion.start, or by route with gameId.
 */
@Route(path = "/app/GameScriptListActivity")
public class GameScriptListActivity extends BaseActivity {
    /** The local icon handed over by the starters (a Drawable can't travel in an Intent). */
    private static Drawable sIcon;
    private static final int PAGE_SIZE = 10;

    private long gameId;
    private String gameName;
    private String packageName;
    private int pageNum = 1;
    private final List<ScriptBean> mDatas = new ArrayList<>();
    private ScriptAdapter mAdapter;
    private SmartRefreshLayout refreshLayout;

    public static final class Start {
        public static void startGameScriptList(Context context, long id, String name, String packageName, Drawable icon, String iconUrl) {
            Companion.start(context, id, name, packageName, icon, iconUrl, null);
        }
    }

    public static final class Companion {
        public static void start(Context context, long id, String name, String packageName, Drawable icon, String iconUrl, String from) {
            sIcon = icon;
            Intent intent = new Intent(context, GameScriptListActivity.class);
            intent.putExtra("gameId", id);
            intent.putExtra("gameName", name);
            intent.putExtra("packageName", packageName);
            intent.putExtra("iconUrl", iconUrl);
            intent.putExtra("from", from);
            if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public int layoutId() {
        return com.renyu.assistant.R.layout.activity_game_script_list;
    }

    @Override
    public void initViews() {
        gameId = getIntent().getLongExtra("gameId", 0);
        gameName = getIntent().getStringExtra("gameName");
        packageName = getIntent().getStringExtra("packageName");
        BaseActionBar actionBar = findViewById(com.torvenix.shahe.R.id.action_bar);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(com.torvenix.shahe.R.drawable.back_black);
        actionBar.setMiddleTitle(gameName == null ? "" : gameName, "#000000");
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        ImageView icon = findViewById(com.renyu.assistant.R.id.iv_game_icon);
        String iconUrl = getIntent().getStringExtra("iconUrl");
        if (sIcon != null) {
            icon.setImageDrawable(sIcon);
        } else if (iconUrl != null) {
            ImageLoader.loadImage(this, iconUrl, icon);
        }
        sIcon = null;
        ((TextView) findViewById(com.renyu.assistant.R.id.tv_game_name)).setText(gameName);

        refreshLayout = findViewById(com.renyu.assistant.R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(layout -> {
            pageNum = 1;
            getDatas();
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            pageNum++;
            getDatas();
        });
        RecyclerView recyclerView = findViewById(com.renyu.assistant.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ScriptAdapter(this, mDatas, null, null, 0L);
        mAdapter.setClickInterface(bean -> runGame());
        recyclerView.setAdapter(mAdapter);
        getDatas();
    }

    private void getDatas() {
        if (gameId > 0) {
            ShaheApi.getGameScriptList(gameId, pageNum, PAGE_SIZE, this, new ResultCallback<DataObject<GameScriptListResponse1>>() {
                @Override
                public void ok(DataObject<GameScriptListResponse1> data) {
                    GameScriptListResponse1 page = data == null ? null : data.getContent();
                    if (page != null && gameName == null) {
                        gameName = page.getGameName();
                        ((TextView) findViewById(com.renyu.assistant.R.id.tv_game_name)).setText(gameName);
                        ImageLoader.loadImage(GameScriptListActivity.this, page.getGameIcon(),
                                (ImageView) findViewById(com.renyu.assistant.R.id.iv_game_icon));
                    }
                    show(data, page == null ? null : page.getList());
                }

                @Override
                public void fail(String msg) {
                    show(null, null);
                }
            });
        } else {
            ShaheApi.getGameScriptListByName(gameName, pageNum, PAGE_SIZE, new ResultCallback<DataObject<List<ScriptBean>>>() {
                @Override
                public void ok(DataObject<List<ScriptBean>> data) {
                    show(data, data == null ? null : data.getContent());
                }

                @Override
                public void fail(String msg) {
                    show(null, null);
                }
            });
        }
    }

    private void show(DataObject<?> data, List<ScriptBean> list) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (data == null || data.getStatus() != 1) {
            toast(data == null ? getString(com.torvenix.shahe.R.string.network_err) : data.getMsg());
            if (pageNum > 1) pageNum--;
            return;
        }
        if (pageNum == 1) mDatas.clear();
        if (list != null) mDatas.addAll(list);
        refreshLayout.setNoMoreData(list == null || list.size() < PAGE_SIZE);
        findViewById(com.renyu.assistant.R.id.ll_hint).setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.setDatasAndNotify(mDatas);
    }

    /** Runs the game with its scripts; in the sandbox the screen capture is asked for first. */
    private void runGame() {
        if (!ScriptLauncher.ensureLoggedIn(this)) {
            return;
        }
        if (AppConfig.sLoginEnabled && AppSessionHelper.getStorageMode().equals("sandbox")
                && new guagua().checkScreencapServer() == 0) {
            ScreenShotUtil.startService(this, true, 0);
            return;
        }
        ScriptLauncher.runGameScript(this, gameName, gameName, packageName, result -> {
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ScreenShotUtil.REQUEST_MEDIA_PROJECTION) {
            ScreenShotUtil.activityResult(this, requestCode, resultCode, data);
            if (resultCode == RESULT_OK) {
                ScriptLauncher.runGameScript(this, gameName, gameName, packageName, result -> {
                });
            }
        } else if (requestCode == 6 && resultCode == RESULT_OK && data != null) {
            // the game picked by hand (ListAppsActivity) when no installed app matched
            ScriptLauncher.runGameScript(this, data.getStringExtra("name"), gameName, data.getStringExtra("packageName"), result -> {
            });
        }
    }
}
