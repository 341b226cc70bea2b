package com.zaldetec.kaifaban.guagua.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.adapter.CheckRunAdapter;
import com.zaldetec.kaifaban.guagua.guagua;
import com.zaldetec.kaifaban.guagua.root.RootUtil;
import com.drasalia.basecommonlib.base.BaseActivity;
import com.drasalia.basecommonlib.rootcheck.RootChecker;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.utils.BmNetWorkUtils;
import com.drasalia.basecommonlib.widget.BaseActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The environment check before running scripts: login, network, run mode and what the mode needs
 * (root, accessibility, screen capture in the sandbox), the floating-window permission. A failed
 * item is red; tapping an item opens where it is set.
 */
@Route(path = "/app/check_run_activity")
public class CheckRunActivity extends BaseActivity {
    static final String RED = "=RGB(230,50,50)";
    private CheckRunAdapter adapter;

    @Override
    public int layoutId() {
        return com.renyu.assistant.R.layout.activity_check_run;
    }

    @Override
    public void initViews() {
        BaseActionBar actionBar = findViewById(com.torvenix.shahe.R.id.action_bar);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(com.torvenix.shahe.R.drawable.back_black);
        actionBar.setMiddleTitle("环境检测", "#000000");
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        RecyclerView list = findViewById(com.renyu.assistant.R.id.rv_check);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CheckRunAdapter();
        adapter.setItemClick((position, view) -> open(adapter.getData().get(position).split("=")[0]));
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.setData(check());
    }

    /** The check's rows: "item=result", with a colour when the item fails. */
    List<String> check() {
        String mode = AppSessionHelper.getStorageMode();
        List<String> rows = new ArrayList<>();
        rows.add("检测项目=检测结果");
        rows.add(AppSessionHelper.isLoggedIn() ? "登录状态=已登录" : "登录状态=未登录" + RED);
        rows.add(BmNetWorkUtils.isNetworkAvailable() ? "网络连接=正常" : "网络连接=无网络" + RED);
        rows.add("运行模式=" + ("root".equals(mode) ? "ROOT模式" : "wza".equals(mode) ? "无障碍模式" : "沙盒模式"));
        rows.add(RootUtil.checkFloatingWindow(this) ? "悬浮窗权限=已开启" : "悬浮窗权限=未开启" + RED);
        if ("root".equals(mode)) {
            rows.add(RootChecker.isRooted() ? "ROOT权限=已获取" : "ROOT权限=未获取" + RED);
        } else if ("wza".equals(mode)) {
            rows.add(AppSessionHelper.isAccessibilityEnabled(this) ? "无障碍服务=已开启" : "无障碍服务=未开启" + RED);
        } else {
            rows.add(new guagua().checkScreencapServer() != 0 ? "截图服务=已开启" : "截图服务=运行脚本时申请");
        }
        return rows;
    }

    private void open(String item) {
        switch (item) {
            case "登录状态":
                if (!AppSessionHelper.isLoggedIn()) ARouter.getInstance().build("/user/LoginActivity").navigation();
                break;
            case "运行模式":
            case "ROOT权限":
                ARouter.getInstance().build("/user/CheckRunModeActivity").navigation();
                break;
            case "悬浮窗权限":
                if (Build.VERSION.SDK_INT >= 23) {
                    startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
                }
                break;
            case "无障碍服务":
                Util.startAccessibility();
                break;
            default:
                break;
        }
    }
}
