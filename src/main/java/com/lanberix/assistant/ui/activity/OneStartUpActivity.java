package com.lanberix.assistant.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.arouter.log.ALog;
import com.lanberix.assistant.adapter.ScriptAdapter;
import com.lanberix.assistant.adapter.WoolAdapter;
import com.lanberix.assistant.mvp.contract.WoolColumnContract;
import com.lanberix.assistant.mvp.presenter.WoolColumnPresenter;
import com.lanberix.assistant.sandbox.data.AppInfo;
import com.lanberix.assistant.sandbox.util.SandboxLauncher;
import com.lanberix.assistant.widget.SelectLocalGameDialog;
import com.torvenix.shahe.R;
import com.mobgi.common.utils.ToastUtil;
import com.tendcloud.tenddata.TCAgent;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;
import com.zaldetec.kaifaban.guagua.floating.FloatingView;
import com.zaldetec.kaifaban.guagua.guagua;
import com.zaldetec.kaifaban.guagua.shotscreen.ScreenShotUtil;
import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.api.AppApi;
import com.drasalia.basecommonlib.base.SyvimexMvpActivity;
import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.bean.WoolColumnBean;
import com.drasalia.basecommonlib.bean.WoolLinkBean;
import com.drasalia.basecommonlib.dialog.CommonDialog;
import com.drasalia.basecommonlib.dialog.CommonHintDialog;
import com.drasalia.basecommonlib.dialog.DialogHelper;
import com.drasalia.basecommonlib.dialog.RunHintDialog;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.entity.ScriptBean;
import com.drasalia.basecommonlib.rootcheck.RootChecker;
import com.drasalia.basecommonlib.ui.CommonWebViewActivity;
import com.drasalia.basecommonlib.utils.MapUtils;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.ui.VipCenterActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 羊毛专栏界面
 */
@Route(path = "/app/OneStartUpActivity")
public class OneStartUpActivity extends SyvimexMvpActivity implements WoolColumnContract.View {
    /**
     * Delay before every script launch. A timed task waits this long once before checking its
     * window, and again before launching.
     */
    private static final int SCRIPT_DELAY_MS = 5000;
    public static final int MSG_NEXT_SCRIPT = 10;
    public static final int MSG_PAUSE_SCRIPT = 11; // 暂停
    public static final int MSG_RUN_SCRIPT = 12;
    /**
     * Public and static so the MSG_* codes can be posted from outside this activity. It holds the
     * handler of the instance that last ran initViews.
     */
    public static Handler messageHandler;
    private static int runState;  // 0 未运行，1 已启动任务，其余为最后处理的消息类型
    private int currentIndex = 0;
    private List<WoolColumnBean> columns;
    // 按一键启动配置选中的任务
    private List<WoolColumnBean> selectedColumns;
    private WoolAdapter woolAdapter;
    private ScriptAdapter scriptAdapter;
    private LinearLayout runStateLayout;
    private LinearLayout settingLayout;
    private TextView settingModeView;
    private TextView startUpView;
    private TextView continueView;
    private TextView hintView;
    private TextView openVipView;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Stored before dispatch so isPaused() sees MSG_PAUSE_SCRIPT at once. runNextTask may
            // then overwrite it with 1 or 0.
            runState = msg.what;
            if (msg.what == MSG_NEXT_SCRIPT) {
                // The old stop task is cancelled before the next task starts, so its late "1"
                // write cannot stop the new task's run.
                cancelStopTask();
                runNextTask();
                ALog.i("脚本=====执行下一个脚本");
            } else if(msg.what == MSG_PAUSE_SCRIPT){
                continueView.setVisibility(View.VISIBLE);
                // currentIndex already points one past the running task, so stepping back makes
                // "continue" rerun the paused task. It never goes below 0.
                currentIndex = currentIndex > 0 ? currentIndex - 1 : 0;
                cancelStopTask();
                hintView.setText(hintView.getText() + " 已暂停");
                ALog.i("脚本=====执行暂停操作");
            } else if(msg.what == MSG_RUN_SCRIPT){
                // Resumes at currentIndex as it stands, without stepping back.
                continueView.setVisibility(View.GONE);
                runNextTask();
                ALog.i("脚本=====执行运行脚本");
            }
        }
    };
    // 当前执行的任务
    private WoolColumnBean currentColumn;
    private Timer timer;
    // 到时写入终止指令的定时任务
    private TimerTask scriptTimerTask;
    // 等待自定义时段开始的任务
    private TimerTask startWaitTask;
    private CommonDialog hintDialog;
    private LinearLayout headLayout;
    private WoolColumnBean clickedColumn;

    @Override
    public BasePresenter initPresenter() {
        return newPresenter();
    }

    public OneStartUpActivity() {
        // A daemon timer, so pending stop tasks do not keep the process alive. All stop tasks of
        // this screen share it.
        timer = new Timer(true);
    }

    public WoolColumnPresenter newPresenter() {
        return new WoolColumnPresenter();
    }

    @Override
    public int layoutId() {
        return com.lanberix.assistant.R.layout.activity_one_start_up;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Published here so outside senders reach this instance's handler.
        messageHandler = handler;
        BaseActionBar actionBar = (BaseActionBar) findViewById(R.id.action_bar);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(com.lanberix.assistant.R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener(this::onBackButtonClick);
        actionBar.setMiddleTitle(com.lanberix.assistant.R.string.wool_column, "#000000");

        settingModeView = (TextView) findViewById(com.lanberix.assistant.R.id.tv_setting_mode);
        startUpView = (TextView) findViewById(com.lanberix.assistant.R.id.tv_start_up);
        runStateLayout = (LinearLayout) findViewById(com.lanberix.assistant.R.id.ll_run_state);
        TextView closeView = (TextView) findViewById(com.lanberix.assistant.R.id.tv_close);
        continueView = (TextView) findViewById(com.lanberix.assistant.R.id.tv_continue);
        hintView = (TextView) findViewById(com.lanberix.assistant.R.id.tv_hint);
        settingLayout = (LinearLayout) findViewById(com.lanberix.assistant.R.id.ll_setting);
        openVipView = (TextView) findViewById(com.lanberix.assistant.R.id.tv_open_vip);
        TextView settingView = (TextView) findViewById(com.lanberix.assistant.R.id.tv_setting);
        RecyclerView woolView = (RecyclerView) findViewById(com.lanberix.assistant.R.id.rv_wool);
        RecyclerView scriptRecyclerView = (RecyclerView) findViewById(com.lanberix.assistant.R.id.rv_auto_script);
        headLayout = (LinearLayout) findViewById(com.lanberix.assistant.R.id.ll_one_start_head);
        woolAdapter = new WoolAdapter();
        woolAdapter.setOnColumnClickListener(new WoolAdapter.OnColumnClickListener() {
            @Override
            public void onStartClick(WoolColumnBean columnBean) {
                if (AppApi.isLogin()) {
                    // Run-mode gate. obstacles 1 needs "wza" mode with accessibility on. sandbox 1
                    // accepts sandbox or root mode. Any other column needs a rooted device in root
                    // mode. Each failure shows its dialog and stops here.
                    if (columnBean.getObstacles() == 1) {
                        if (!AppApi.getRunType().equals("wza")) {
                            showRunModeDialog("无障碍模式");
                            return;
                        } else {
                            if (!AppApi.checkWza(OneStartUpActivity.this)) {
                                showAccessibilityDialog();
                                return;
                            }
                        }
                    } else if (columnBean.getSandbox() == 1) {
                        if (!AppApi.getRunType().equals("sandbox") && !AppApi.getRunType().equals("root")) {
                            showRunModeDialog("沙盒模式或者ROOT模式");
                            return;
                        }
                    } else {
                        if (!RootChecker.isRooted()) {
                            new RunHintDialog().show(getSupportFragmentManager(), "runHint");
                            return;
                        } else {
                            if (!AppApi.getRunType().equals("root")) {
                                showRunModeDialog("ROOT模式");
                                return;
                            }
                        }
                    }
                    // Kept for the later asynchronous steps: app matching, the picker and activity
                    // results all read clickedColumn.
                    clickedColumn = columnBean;
                    // Outside root mode, with capture enabled, a zero from checkScreencapServer()
                    // starts the capture service instead of matching apps. onActivityResult
                    // continues with checkLocalApps for request 10 on RESULT_OK.
                    if (AppConfig.screenCaptureEnabled && !AppApi.getRunType().equals("root")) {
                        guagua guagua = new guagua();
                        if (null != activity && guagua.checkScreencapServer() == 0) {
                            ScreenShotUtil.startService(activity, true, 5);
                        } else {
                            checkLocalApps();
                        }
                    } else {
                        checkLocalApps();
                    }
                } else {
                    ARouter.getInstance().build("/user/LoginActivity").navigation();
                }
            }

            @Override
            public void onStrategyClick(WoolColumnBean columnBean) {
                if (AppApi.isLogin()) {
                    Map<String, Object> params = MapUtils.newParamMap();
                    params.put("gameId", columnBean.getGameId());
                    Map<String, String> map = AppApi.getTDDefaultGroup();
                    map.put("羊毛攻略", columnBean.getName());
                    TCAgent.onEvent(OneStartUpActivity.this, "羊毛专栏", columnBean.getStrategyTitle(), map);
                    ((WoolColumnPresenter) mPresenter).getStrategyLink(params, columnBean.getStrategyTitle());
                    // Records the click separately from the link request above. Both run on every
                    // logged-in click.
                    requestStrategy(columnBean);
                } else {
                    ARouter.getInstance().build("/user/LoginActivity").navigation();
                }
            }
        });
        woolView.setAdapter(woolAdapter);

        scriptAdapter = new ScriptAdapter();
        scriptRecyclerView.setAdapter(scriptAdapter);


        settingModeView.setOnClickListener(this);
        startUpView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        continueView.setOnClickListener(this);
        openVipView.setOnClickListener(this);
        settingView.setOnClickListener(this);

        // 获取脚本专栏列表
        Map<String, Object> params = MapUtils.newParamMap();
        // Type 2 fills the script list and drives the one-start selection; type 1 fills the wool
        // list. Only the first page of 30 is fetched.
        params.put("columnType", 2);
        params.put("pageNum", 1);
        params.put("pageSize", 30);
        ((WoolColumnPresenter) mPresenter).getWoolColumns(params, 2, false);

        Map<String, Object> params1 = MapUtils.newParamMap();
        params1.put("columnType", 1);
        params1.put("pageNum", 1);
        params1.put("pageSize", 30);
        ((WoolColumnPresenter) mPresenter).getWoolColumns(params1, 1, false);
    }

    private void onBackButtonClick(View view) {
        // Any nonzero runState, including a last handled message code, counts as running, so
        // leaving goes through the pause dialog.
        if (runState == 0) {
            finish();
        } else {
            showPauseDialog();
        }
    }

    private void requestStrategy(WoolColumnBean columnBean) {
        Map<String, Object> params = MapUtils.newParamMap();
        params.put("gameId", columnBean.getGameId());
        params.put("source", "羊毛攻略");
        ((WoolColumnPresenter) mPresenter).recordStrategyClick(params);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Login is checked before the id dispatch, so every button here, the settings ones
        // included, needs a logged-in user.
        if (!AppApi.isLogin()) {
            ARouter.getInstance().build("/user/LoginActivity").navigation();
            return;
        }
        if (id == com.lanberix.assistant.R.id.tv_setting_mode || id == com.lanberix.assistant.R.id.tv_setting) {
            OneStartUpConfigActivity.start(this);
            TCAgent.onEvent(this, "一键启动-设置模式", "设置模式");
        } else if (id == com.lanberix.assistant.R.id.tv_start_up) {
            TCAgent.onEvent(this, "一键启动", "一键启动");
            if (!SandboxLauncher.checkRunEnvironment(activity)) {
                return;
            }
            if (!AppApi.getRunType().equals("wza")) {
                DialogHelper.createMessageDialog(this, "当前脚本需要在无障碍模式下运行，请切换无障碍模式后再运行", "取消", "去切换",
                        (dialog, dialogId) -> {
                            if (dialogId == 3) {
                                ARouter.getInstance().build("/user/CheckRunModeActivity").navigation();
                            }
                        }).show();
                return;
            }
            if (!AppApi.checkWza(this)) {
                DialogHelper.createTitleDialog(context, "进入无障碍设置页面",
                        "无障碍模式，需要开启无障碍权限\n是否进入无障碍设置页面?",
                        "取消", "打开设置", (dialog, which) -> {
                            if (which == 3) {
                                Util.startAccessibility();
                            }
                        }).show();
                return;
            }
            // Runs from currentIndex, which is 0 on a fresh screen and after resetState.
            startSelectedTasks();
        } else if (id == com.lanberix.assistant.R.id.tv_close) {
            TCAgent.onEvent(this, "一键启动-关闭辅助", "关闭辅助");
            continueView.setVisibility(View.GONE);
            // State and any pending launch are cleared before the running script is stopped.
            resetState();
            FloatingView.stopScript();
        } else if (id == com.lanberix.assistant.R.id.tv_continue) {
            TCAgent.onEvent(this, "一键启动-继续执行", "继续执行");
            continueView.setVisibility(View.GONE);
            // Stops the current script and relaunches at currentIndex, which a pause has stepped
            // back to the paused task.
            FloatingView.stopScript();
            runNextTask();
        } else if (id == com.lanberix.assistant.R.id.tv_open_vip){
            TCAgent.onEvent(this, "一键启动-开通会员", "开通会员");
            VipCenterActivity.start(context, 0);
        }

    }

    private void showRunModeDialog(String runMode) {
        DialogHelper.createMessageDialog(this,
                String.format("当前脚本需要在%s下运行，请切换%s后再运行", runMode, runMode), "取消", "去切换",
                (dialog, which) -> {
                    if (which == 3) {
                        ARouter.getInstance().build("/user/CheckRunModeActivity").navigation();
                    }
                }).show();
    }

    private void showAccessibilityDialog() {
        DialogHelper.createTitleDialog(context, "进入无障碍设置页面",
                "无障碍模式，需要开启无障碍权限\n是否进入无障碍设置页面?",
                "取消", "打开设置", (dialog, which) -> {
                    if (which == 3) {
                        AppApi.startAccessibility(this);
                    }
                }).show();
    }

    @Override
    public void showLoading() {
        showLoadingDialog("加载中");
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    private void checkLocalApps() {
        showProgressDialog("检索应用中");
        SandboxLauncher.loadInstalledApps(this::matchLocalGames);
    }

    /**
     * An installed app counts when its label equals any alias of clickedColumn. An app equal to
     * two aliases is added twice. One match starts directly, several open a picker, and none falls
     * back to the manual app list.
     */
    private void matchLocalGames(List list) {
        List<AppInfo> localGames = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < clickedColumn.getGameAliases().size(); j++) {
                if (((AppInfo) list.get(i)).name.equals(
                        ((ScriptBean.GameAliasListBean) clickedColumn.getGameAliases().get(j)).getName())) {
                    localGames.add((AppInfo) list.get(i));
                }
            }
        }
        // runOnUiThread keeps the dismiss on the main thread whatever thread delivers the list.
        runOnUiThread(this::hideProgress);
        if (localGames.size() == 1) {
            ALog.i("脚本运行  localGame.size  gameName =$gameName");
            startScriptInApp(localGames.get(0).getName().toString(), clickedColumn.getName(), localGames.get(0).packageName);
        } else if (localGames.size() > 1) {
            SelectLocalGameDialog selectLocalGameDialog = new SelectLocalGameDialog();
            selectLocalGameDialog.setGames(localGames);
            selectLocalGameDialog.setOnGameSelectListener(this::runLocalGame);
            selectLocalGameDialog.show(getSupportFragmentManager(), "selectGame");
        } else {
            ToastUtil.makeLongToast(context, "该脚本未匹配到本机已安装的游戏，请手动选择你想要开启的游戏");
            ListAppsActivity.startWithAppName(this.activity, "appname");
        }
    }

    private void hideProgress() {
        dismissProgressDialog();
    }

    private void runLocalGame(AppInfo info) {
        startScriptInApp(info.name.toString(), clickedColumn.getName(), info.packageName);
    }

    private void startScriptInApp(String appName, String scriptTitle, String packageName) {
        // The Ones fields are set only once startApp reports back.
        SandboxLauncher.startApp(activity, appName, scriptTitle, packageName, result -> {
            Ones.appName = appName;
            Ones.packageName = packageName;
            Ones.scriptTitle = clickedColumn.getScriptName();
            Ones.scriptLoad = true;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 100/100 re-reads the saved one-start config. Request 6 carries a chosen app in the
        // "name" and "packageName" extras and is ignored unless both are present. Request 10 goes
        // to ScreenShotUtil first and continues to app matching only on RESULT_OK.
        if (requestCode == 100 && resultCode == 100) {
            updateSelectedTasks();
        } else if (requestCode == 6 && resultCode == RESULT_OK) {
            String gameName = data.getStringExtra("name");
            String packageName = data.getStringExtra("packageName");
            if (gameName != null && packageName != null) {
                startScriptInApp(gameName, clickedColumn.getName(), packageName);
            }
        } else if (requestCode == ScreenShotUtil.REQUEST_MEDIA_PROJECTION) {
            ScreenShotUtil.activityResult(OneStartUpActivity.this, requestCode, resultCode, data);
            if (resultCode == RESULT_OK) {
                checkLocalApps();
            }
        }
    }

    @Override
    public void onColumnsLoaded(DataObject<List<WoolColumnBean>> dataObject, int columnType) {
        // A failed status leaves both lists unchanged and toasts the server message, or the
        // network error string when that is empty.
        if (dataObject.getStatus() == 1) {
            if (columnType == 1) {
                woolAdapter.setColumns(dataObject.getContent());
            } else {
                // Selection entries are these column objects, so a new script list always rebuilds
                // the selection.
                if (null != dataObject.getContent() && dataObject.getContent().size() != 0) {
                    headLayout.setVisibility(View.VISIBLE);
                } else {
                    headLayout.setVisibility(View.GONE);
                }
                columns = dataObject.getContent();
                scriptAdapter.setColumns(columns);
                updateSelectedTasks();
            }
        } else {
            toast(TextUtils.isEmpty(dataObject.getMsg()) ? getString(com.lanberix.assistant.R.string.network_err) : dataObject.getMsg());
        }

    }

    @Override
    public void onStrategyLinkLoaded(DataObject<WoolLinkBean> dataObject, String source) {
        if (dataObject.getStatus() == 1) {
            if (TextUtils.isEmpty(dataObject.getContent().getWoolStrategyLink())) {
                // 无攻略链接时提示开通对应会员
                String msg;
                String btnContent;
                // vipType is the value passed to VipCenterActivity: woolVipType 4 gives 0, 1 gives
                // 1, anything else gives 2. Each comes with its matching price from
                // AppConfig.vipPriceConfig.
                int vipType = 1;
                if (dataObject.getContent().getWoolVipType() == 4) {
                    msg = "该羊毛攻略是CIP月卡及以上会员专享，请开通CIP月卡会员使用。";
                    btnContent = "购买CIP月卡(" + AppConfig.vipPriceConfig.getCipPrice() + "元)";
                    vipType = 0;
                } else if (dataObject.getContent().getWoolVipType() == 1) {
                    msg = "该羊毛攻略是VIP月卡及以上会员专享，请开通VIP月卡会员使用。";
                    btnContent = "购买VIP月卡(" + AppConfig.vipPriceConfig.getVipPrice() + "元)";
                    vipType = 1;
                } else {
                    msg = "该羊毛攻略是SVIP月卡及以上会员专享，请开通SVIP月卡会员使用。";
                    btnContent = "购买SVIP月卡(" + AppConfig.vipPriceConfig.getSvipPrice() + "元)";
                    vipType = 2;
                }
                // Copied because the lambda needs an effectively final value.
                int finalVipType = vipType;
                CommonHintDialog.newInstance(msg, "温馨提示",btnContent, view -> openVipCenter(finalVipType, view))
                        .show(getSupportFragmentManager(), "RechargeHint");
            } else {
                CommonWebViewActivity.start(this, dataObject.getContent().getWoolStrategyLink(), source);
            }

        } else {
            if (!TextUtils.isEmpty(dataObject.getMsg())) {
                toast(dataObject.getMsg());
            } else {
                toast(getString(com.lanberix.assistant.R.string.network_err));
            }
        }
    }

    private void openVipCenter(int vipType, View view) {
        VipCenterActivity.start(context, vipType);
    }

    /**
     * Rebuilds selectedColumns from the saved config. Entries are ";"-separated, as "scriptName"
     * or "scriptName,HH:mm-HH:mm". Config order is run order. Names with no column are dropped,
     * and a name listed twice is added twice as the same object. Nothing happens until the script
     * columns have loaded.
     */
    private void updateSelectedTasks() {
        if (columns != null) {
            String oneStartUpConfig = AppApi.getOneStartUpConfig();
            if (selectedColumns == null) {
                selectedColumns = new ArrayList<>();
            } else {
                selectedColumns.clear();
            }
            boolean hasVip = false;
            if (!TextUtils.isEmpty(oneStartUpConfig)) {
                String[] configs = oneStartUpConfig.split(";");
                for (String configStr : configs) {
                    // 7983,11:27-13:57
                    String[] config = configStr.split(",");
                    String scriptName = config[0];
                    String startTime = "";
                    String endTime = "";
                    // A time part without exactly one "-" is ignored, so both times stay empty.
                    if (config.length > 1) {
                        String customTimeConfig = config[1];
                        if (!TextUtils.isEmpty(customTimeConfig)) {
                            String[] customTimes = customTimeConfig.split("-");
                            if (customTimes.length == 2) {
                                startTime = customTimes[0];
                                endTime = customTimes[1];
                            }
                        }
                    }
                    int vipStatus = AppApi.getVipStatus();
                    // 按脚本名取第一个匹配的专栏
                    for (int j = 0; j < columns.size(); j++) {
                        // These beans are changed in place and are the same objects the script
                        // adapter shows.
                        WoolColumnBean columnBean = columns.get(j);
                        if (columnBean.getScriptName().equals(scriptName)) {
                            // 执行任务中有VIP脚本
                            boolean hasCommonVip = columnBean.getFeeState() > 0 && (AppApi.getVipStatus() == 0 || AppApi.getVipStatus() == 3);
                            // CIP会员，脚本付费等级低于4
                            boolean hasCIPVip = vipStatus == 4 && vipStatus > columnBean.getFeeState();
                            // 脚本付费等级高于当前会员
                            boolean hasSVIPVip = vipStatus != 4 && columnBean.getFeeState() > AppApi.getVipStatus();
                            // hasVip only feeds the hint text below; it blocks nothing.
                            if (hasCommonVip || hasCIPVip ||  hasSVIPVip) {
                                hasVip = true;
                            }
                            // 使用自定义运行时段
                            if (columnBean.getCustomTime() == 2 && !TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                                // The custom window applies only when customTime is 2 and both
                                // times are present. Otherwise the setting times are cleared, so a
                                // window from an earlier config does not linger on the shared
                                // bean. Duration is only overwritten here: 11:27-13:57 gives 9000
                                // seconds.
                                columnBean.setSettingStartTime(startTime);
                                columnBean.setSettingEndTime(endTime);
                                columnBean.setDuration((int) calcDurationSeconds(startTime, endTime));
                            } else {
                                columnBean.setSettingStartTime("");
                                columnBean.setSettingEndTime("");
                            }
                            // 加入待执行任务
                            selectedColumns.add(columnBean);
                            // Only the first matching column is taken.
                            break;
                        }
                    }
                }
            }
            String hintVipStatus;
            if (selectedColumns.size() > 0) {
                settingModeView.setVisibility(View.GONE);
                startUpView.setVisibility(View.VISIBLE);
                settingLayout.setVisibility(View.VISIBLE);
                // The VIP warning shows only for status 0 or 3 with a paid script selected. Status
                // 1 and 2 show their end date, and every other case falls to the last branch.
                if (hasVip && (AppApi.getVipStatus() == 0 || AppApi.getVipStatus() == 3)) {
                    hintVipStatus = "当前运行脚本包含VIP脚本，请开通VIP后再使用";
                } else if (AppApi.getVipStatus() == 1) {
                    hintVipStatus = "VIP会员截止日期：" + AppApi.getVipEndTime();
                } else if (AppApi.getVipStatus() == 2){
                    hintVipStatus = "SVIP会员截止日期：" + AppApi.getVipEndTime();
                } else {
                    hintVipStatus = "CIP会员截止日期：" + AppApi.getVipEndTime();
                }
                hintView.setText(hintVipStatus);
            } else {
                settingModeView.setVisibility(View.VISIBLE);
                hintView.setText("设置模式后，一键启动即可自动刷红包");
                startUpView.setVisibility(View.GONE);
                settingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Times are "HH:mm". Both get ":00" and the same date prefix, so only their difference counts:
     * 11:27 to 13:57 gives 9000 seconds. An end before the start gives a negative value, and a
     * parse failure returns 0.
     */
    private long calcDurationSeconds(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        String currentTime = format.format(new Date());
        DateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long duration = 0;
        try {
            Date startDate = ft.parse(currentTime + " " + startTime + ":00");
            Date endDate = ft.parse(currentTime + " " + endTime + ":00");
            duration = (endDate.getTime() - startDate.getTime()) / 1000;
        } catch (Exception e) {
        }
        return duration;
    }

    private void startSelectedTasks() {
        // 判断是否有设置运行的脚本
        if (selectedColumns.size() == 0) {
            DialogHelper.createTitleDialog(this, "温馨提示", "您还未勾选任务，勾选设置后才可返回一键启动脚本哦。", "确认退出", "继续设置", (commonDialog, position) -> {
                if (3 == position) {
                    OneStartUpConfigActivity.start(this);
                }
            }).show();
        } else {
            // A task fails the install check when its package is missing or its versionName
            // differs from versionNo, where "0" accepts any version. The fee checks follow below.
            // Each "continue" path calls runNextTask, which re-checks and skips failing tasks
            // itself.
            List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(0);
            StringBuilder notPackageNamesMsg = new StringBuilder();
            StringBuilder vipMsg = new StringBuilder();
            HashSet<String> runScriptName = new HashSet<>();
            if (selectedColumns != null) {
                int notPackageNamesSize = 0;
                int vipSize = 0;
                // Ends as the highest tier any blocked task needs: 2 SVIP, 1 VIP, 0 CIP, or -1 for
                // none. Lower tiers never lower it, so a VIP task then a CIP task leaves 1.
                int vipType = -1;
                for (int j = 0; j < selectedColumns.size(); j++) {
                    WoolColumnBean columnBean = selectedColumns.get(j);
                    // 当前任务是否已安装
                    boolean hasInstallApk = false;
                    // 当前已安装版本是否一致
                    boolean hasSameVersionApk = false;
                    for (int i = 0; i < packs.size(); i++) {
                        PackageInfo packageInfo = packs.get(i);
                        if (packageInfo.packageName.equals(columnBean.getPackageName())) {
                            // 表示已安装
                            hasInstallApk = true;
                            if ("0".equals(columnBean.getVersionNo()) || packageInfo.versionName.equals(columnBean.getVersionNo())) {
                                // 表示版本一致
                                hasSameVersionApk = true;
                            }
                        }
                    }
                    if (!hasInstallApk || !hasSameVersionApk) {
                        // runScriptName is a set of names, so a task failing both checks, or tasks
                        // sharing a name, count once.
                        runScriptName.add(columnBean.getName());
                        notPackageNamesSize ++;
                        notPackageNamesMsg.append(columnBean.getName()).append(":").append(hasInstallApk ? "版本不一致" : "未安装").append("；\n");
                    }
                    if (columnBean.getFeeState() == 2 && AppApi.getVipStatus() != 2) {
                        runScriptName.add(columnBean.getName());
                        vipSize ++;
                        vipType = 2;
                        vipMsg.append(columnBean.getName()).append(":").append("SVIP脚本，无法执行；").append("\n");
                    } else if (columnBean.getFeeState() == 1 && AppApi.getVipStatus() != 1 && AppApi.getVipStatus() != 2) {
                        runScriptName.add(columnBean.getName());
                        vipType = vipType < 1 ? 1 : vipType;
                        vipSize ++;
                        vipMsg.append(columnBean.getName()).append(":").append("VIP脚本，无法执行；").append("\n");
                    } else if (columnBean.getFeeState() == 4 && (AppApi.getVipStatus() == 0 || AppApi.getVipStatus() == 3)) {
                        runScriptName.add(columnBean.getName());
                        vipType = vipType < 0 ? 0 : vipType;
                        vipSize ++;
                        vipMsg.append(columnBean.getName()).append(":").append("CIP脚本，无法执行；").append("\n");
                    }
                }
                // Branch order matters: "all blocked by fee" is checked before "all not
                // installed". The mixed case offers "continue" only when some name passes both
                // checks.
                if (vipSize == selectedColumns.size()) {
                    // 所有任务都因会员等级无法执行
                    String title = "CIP";
                    if (vipType == 1) {
                        title = "VIP";
                    } else if (vipType == 2) {
                        title = "SVIP";
                    }
                    int finalRunTitle = vipType;
                    DialogHelper.createSingleButtonDialog(this, "温馨提示", "模式设置中有脚本为会员脚本，您需开通" + title + "会员才可启动。" + "\n" + vipMsg, "开通" + title, (commonDialog, position) -> {
                        if (3 == position) {
                            VipCenterActivity.start(this, finalRunTitle);
                        }
                    }).show();
                } else if (notPackageNamesSize == selectedColumns.size()) {
                    // 当前任务都未安装或版本不符
                    DialogHelper.createSingleButtonDialog(this, "温馨提示",
                            "您还有APP还未安装，或版本不符，建议前往模式设置中下载APP。", "模式设置", (commonDialog, position) -> {
                        if (3 == position) {
                            OneStartUpConfigActivity.start(OneStartUpActivity.this);
                        }
                    }).show();
                } else if (vipSize > 0 && notPackageNamesSize == 0) {
                    // 仅有会员脚本无法执行
                    String vipTitle = "CIP";
                    if (vipType == 1) {
                        vipTitle = "VIP";
                    } else if (vipType == 2) {
                        vipTitle = "SVIP";
                    }
                    int finalVipType2 = vipType;
                    DialogHelper.createTitleDialog(this, "温馨提示",
                            "模式设置中有脚本为" + vipTitle + "脚本，您需开通" + vipTitle + "会员才可启动。您也可选择继续执行，将跳过" + vipTitle + "脚本。\n" + vipMsg, "继续执行", "开通" + vipTitle, (commonDialog, position) -> {
                        if (2 == position) {
                            runNextTask();
                        } else if (3 == position) {
                            VipCenterActivity.start(OneStartUpActivity.this, finalVipType2);
                        }
                    }).show();
                } else if (vipSize == 0 && notPackageNamesSize == 0) {
                    // 当前任务完全可执行
                    runNextTask();
                } else {
                    // Every selected name fails a check here, so no continue button is offered.
                    if (runScriptName.size() == selectedColumns.size()) {
                        DialogHelper.createSingleButtonDialog(this, "温馨提示",
                                "您还有APP还未安装，或版本不符，建议前往模式设置中下载APP。您也可选择继续执行，将跳过未安装或版本不符的应用。\n"
                                        + notPackageNamesMsg + vipMsg, "模式设置", (commonDialog, position) -> {
                            if (3 == position) {
                                OneStartUpConfigActivity.start(OneStartUpActivity.this);
                            }
                        }).show();
                    } else {
                        DialogHelper.createTitleDialog(this, "温馨提示",
                                "您还有APP还未安装，或版本不符，建议前往模式设置中下载APP。您也可选择继续执行，将跳过未安装或版本不符的应用。\n"
                                        + notPackageNamesMsg + vipMsg, "继续执行", "模式设置", (commonDialog, position) -> {
                            if (2 == position) {
                                runNextTask();
                            } else if (3 == position) {
                                OneStartUpConfigActivity.start(OneStartUpActivity.this);
                            }
                        }).show();
                    }
                }
            } else {
                toast("数据异常，请返回首页重新打开");
            }
        }
    }

    /**
     * Starts selectedColumns[currentIndex] only when its package is installed, its version matches
     * ("0" accepts any) and the fee passes. Status 2 runs everything, status 1 everything but fee
     * 2, status 4 fee 4 and 0, and any other status only fee 0. Otherwise it advances and
     * recurses, so each call either schedules one launch or walks to the end and resets. Example:
     * with 3 tasks and task 0 not installed, index 0 fails and becomes 1, task 1 starts, the index
     * becomes 2, and the chain waits for MSG_NEXT_SCRIPT.
     */
    private void runNextTask() {
        if (currentIndex >= selectedColumns.size()) {
            hintView.setText("任务执行结束。");
            resetState();
            return;
        }
        WoolColumnBean column = selectedColumns.get(currentIndex);
        // Overwritten by the next call when this task is skipped.
        hintView.setText("第" + (currentIndex + 1) + "任务：" + column.getName());
        List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(0);
        // Stays at currentIndex unless a launch is scheduled.
        int length = currentIndex;
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo packageInfo = packs.get(i);
            if (packageInfo.packageName.equals(column.getPackageName())) {
                // 版本一致且会员等级满足时才执行，否则跳到下一个任务
                if (("0".equals(column.getVersionNo()) || packageInfo.versionName.equals(column.getVersionNo()))
                        && (AppApi.getVipStatus() == 2
                        || AppApi.getVipStatus() == 1 && column.getFeeState() != 2
                        || AppApi.getVipStatus() == 4 && column.getFeeState() == 4
                        || column.getFeeState() == 0)) {
                    length = currentIndex + 1;
                    // Must be set before any launch is scheduled, because startRunnable, the stop
                    // timer and scheduleTaskByTime all read it. The state file is then reset to
                    // "0", which the stop task later overwrites with "1".
                    currentColumn = column;

                    // 重置任务状态文件
                    MyFileHoop.writeFile(Environment.getExternalStorageDirectory().getPath() + "/taskState.log", "0", false);
                    runStateLayout.setVisibility(View.VISIBLE);
                    settingLayout.setVisibility(View.GONE);
                    startUpView.setVisibility(View.GONE);
                    runState = 1;
                    // 自定义时段的任务按时间调度
                    if (column.getCustomTime() == 2 && !TextUtils.isEmpty(currentColumn.getSettingStartTime())
                            && !TextUtils.isEmpty(currentColumn.getSettingEndTime())) {
                        // 定时任务
                        handler.postDelayed(scheduledTask, SCRIPT_DELAY_MS);
                    } else {
                        // 正常5s后运行
                        runScriptDelayed();
                    }
                }
                // Installed package names are unique, so the search stops at the first match
                // whether or not it launched.
                break;
            }
        }
        // After a launch currentIndex ends one past the started task; otherwise the next task is
        // tried at once.
        if (currentIndex < length) {
            currentIndex = length;
        } else {
            currentIndex++;
            runNextTask();
        }
    }

    private final Runnable scheduledTask = () -> startScheduledTask();

    private void startScheduledTask() {
        scheduleTaskByTime();
    }

    // 定时任务
    private void scheduleTaskByTime() {
        // Uses the settings window when both times are set, else the column's own window, both as
        // "HH:mm" on today's date. A task whose end has passed is skipped. A parse failure
        // schedules nothing, so the chain does not advance.
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String currentTime = formatter1.format(new Date());
        String startTime, endTime;
        // 未设置自定义时段时使用任务自带的时段
        if (TextUtils.isEmpty(currentColumn.getSettingStartTime()) || TextUtils.isEmpty(currentColumn.getSettingEndTime())) {
            startTime = currentColumn.getStartTime();
            endTime = currentColumn.getEndTime();
        } else {
            startTime = currentColumn.getSettingStartTime();
            endTime = currentColumn.getSettingEndTime();
        }
        Date startDate, endDate;
        try {
            startDate = formatter2.parse(currentTime + " " + startTime);
            endDate = formatter2.parse(currentTime + " " + endTime);
            long currentTimeMillis = new Date().getTime();
            long endTimeMillis = endDate.getTime();
            // 当前时间比结束时间大 执行下一个
            if (currentTimeMillis >= endTimeMillis) {
                runNextTask();
                return;
            }
            long startTimeMillis = startDate.getTime();
            long millis = startTimeMillis - new Date().getTime();
            long duration = endTimeMillis + millis;
            duration = duration > 0 ? duration : 0;
            if (duration <= 0) {
                runNextTask();
            } else {
                // 立即执行 立即运行时: 已超过开始时间
                if (millis <= 0) {
                    // Already inside the window, so the duration is the time left: end minus now.
                    // For 11:27-13:57 at 12:00, millis is -33 minutes and the duration is 7020
                    // seconds. The int cast comes before the division, which holds for windows
                    // within one day.
                    currentColumn.setDuration((int) (endTimeMillis - startTimeMillis + millis) / 1000);
                    ALog.i("立即执行定时任务：" + currentColumn.getDuration());
                    runScriptDelayed();
                } else {
                    // Before the window, a one-shot task on the daemon timer waits until the start,
                    // and the full window becomes the duration, e.g. 9000 seconds for 11:27-13:57.
                    // resetState cancels the wait.
                    currentColumn.setDuration((int) ((endTimeMillis - startTimeMillis) / 1000));
                    ALog.i("延迟执行定时任务：" + currentColumn.getDuration() + "============================" + millis);
                    startWaitTask = new TimerTask() {
                        @Override
                        public void run() {
                            // 执行脚本任务
                            runScriptDelayed();
                        }
                    };
                    timer.schedule(startWaitTask, millis);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void runScriptDelayed() {
        // Cleared for the wait; startRunnable sets it back when the launch begins.
        Ones.scriptOneStartUp = false;
        handler.postDelayed(startRunnable, SCRIPT_DELAY_MS);
    }

    /**
     * Reads currentColumn when it fires, so resetState removes it before clearing that field. The
     * stop timer starts only after startApp reports back, so the duration counts from launch.
     */
    private Runnable startRunnable = () -> {
        Ones.appName = currentColumn.getName();
        Ones.scriptTitle = currentColumn.getScriptName();
        Ones.packageName = currentColumn.getPackageName();
        Ones.scriptOneStartUp = true;
        SandboxLauncher.startApp(this, Ones.appName, Ones.appName, Ones.packageName, result -> {
            scheduleStopTimer();
        });
    };

    private void scheduleStopTimer() {
        scriptTimerTask = createStopTask();
        // Duration is in seconds; a value of 0 fires almost at once.
        timer.schedule(scriptTimerTask, currentColumn.getDuration() * 1000);
    }

    private TimerTask createStopTask() {
        // Runs on the timer thread and only writes the stop flag.
        return new TimerTask() {
            @Override
            public void run() {
                ALog.i("写入终止指令1");
                MyFileHoop.writeFile(Environment.getExternalStorageDirectory().getPath() + "/taskState.log", "1", false);
            }
        };
    }

    private void resetState() {
        if (hintDialog != null && hintDialog.isShowing()) {
            hintDialog.dismiss();
        }
        runState = 0;
        // The stop task, the wait for a custom window and any pending startRunnable or
        // scheduledTask go first, while currentColumn is still set.
        cancelStopTask();
        if (startWaitTask != null) {
            startWaitTask.cancel();
        }
        startWaitTask = null;
        handler.removeCallbacks(startRunnable);
        handler.removeCallbacks(scheduledTask);
        currentColumn = null;
        Ones.appName = "";
        Ones.scriptTitle = "";
        Ones.packageName = "";
        Ones.scriptOneStartUp = false;
        // The next start begins at the first task.
        currentIndex = 0;
        // 一键启动： 设置模式后，一键启动即可自动刷红包
        hintView.setText("设置模式后，一键启动即可自动刷红包");
        runStateLayout.setVisibility(View.GONE);
        settingLayout.setVisibility(View.VISIBLE);
        startUpView.setVisibility(View.VISIBLE);
    }

    private void cancelStopTask() {
        // Also closes the pause dialog, so a pending exit prompt goes away when the next task or a
        // pause arrives.
        if (hintDialog != null && hintDialog.isShowing()) {
            hintDialog.dismiss();
        }
        if (scriptTimerTask != null) {
            scriptTimerTask.cancel();
        }
        scriptTimerTask = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // runState is static and outlives this instance, so it is reset here.
        runState = 0;
    }

    public static boolean isPaused() {
        // True only while the last handled message was a pause; any later message or reset clears
        // it.
        return runState == MSG_PAUSE_SCRIPT;
    }

    @Override
    public void onBackPressed() {
        if (runState == 0) {
            super.onBackPressed();
        } else {
            showPauseDialog();
        }
    }

    private void showPauseDialog() {
        hintDialog = DialogHelper.createMessageDialog(this, "当前在等待执行下个任务，退出该页面将暂停执行任务，建议不要退出", "退出", "等待执行", (dialog, which) -> {
            // Only answer 2 ends the run and leaves; any other answer keeps the run going and the
            // screen open.
            if (2 == which) {
                new guagua().stopRun(0);
                resetState();
                FloatingView.stopScript();
                finish();
            }
        });
        hintDialog.show();
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        // Either dialog may be up when a request fails, so both are dismissed.
        dismissProgressDialog();
        dismissLoadingDialog();
    }

}
