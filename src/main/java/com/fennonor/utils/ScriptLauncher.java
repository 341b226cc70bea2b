package com.fennonor.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvimex.bean.AppData;
import com.syvimex.bean.PackageAppData;
import com.example.arouter.ArouterApplcation;
import com.example.arouter.log.ALog;
import com.torvenix.shahe.client.core.VirtualCore;
import com.mobgi.common.utils.ToastUtil;
import com.fennonor.data.AppDataRepository;
import com.lanberix.assistant.ui.activity.ListAppsActivity;
import com.lanberix.assistant.ui.activity.MainActivity;
import com.fennonor.home.activity.adv.BaseAdvActivity;
import com.fennonor.home.activity.adv.ShaheDefaultOpenActivity;
import com.lanberix.assistant.sandbox.data.AppInfo;
import com.renyu.assistant.R;
import com.tendcloud.tenddata.TCAgent;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.activity.home.Script;
import com.zaldetec.kaifaban.guagua.activity.home.loadingScript;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;
import com.zaldetec.kaifaban.guagua.message.yesno_dialog;
import com.zaldetec.kaifaban.guagua.scriptInit;
import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.callback.SuccessCallback;
import com.drasalia.basecommonlib.dialog.ModelSelectorDialog;
import com.drasalia.basecommonlib.entity.AppInfoLite;
import com.drasalia.basecommonlib.entity.ScriptBean;
import com.drasalia.basecommonlib.event.ShaheAutoInstallAndRunEvent;
import com.drasalia.basecommonlib.check.AccessChecker;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.utils.CrashReporter;
import com.drasalia.basecommonlib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jetbrains.annotations.Nullable;

/**
 * Entry points for running a game script: choosing local or sandbox launch, sandbox lookup and
 * install, and small conversion helpers.
 */
public class ScriptLauncher {

    /**
     * 运行游戏脚本
     */
    public static void runGameScript(FragmentActivity activity, String legacyName, String scriptName, String packageName, SuccessCallback<Integer> callback) {
        ALog.i("脚本运行  runGameHandle() scriptGameName =" + scriptName);
        //登录判断
        if (!ensureLoggedIn(activity)) {
            return;
        }
        Util.hasInstalledLocal(activity, legacyName, new DoneCallback() {
            @Override
            public void onDone(Object result) {
                onInstalledApps((List<AppInfo>) result);
            }

            public void onInstalledApps(List<AppInfo> appInfos) {
                ALog.i("tagLewan", "运行脚本时运行游戏：onDone: ");
                List<AppInfo> availableLocalApps = new ArrayList<>();
                for (AppInfo appInfo : appInfos) {
                    // Name must match exactly; an empty packageName accepts any package with that
                    // name.
                    if (appInfo.getName().equals(legacyName) && (TextUtils.isEmpty(packageName) || appInfo.getPackageName().equals(packageName))) {
                        availableLocalApps.add(appInfo);
                    }
                }
                if (!availableLocalApps.isEmpty()) {
                    ALog.i("tagLewan", "运行脚本时运行游戏：匹配到本机已经安装游戏: ");
                    // The order decides the mode: on a root device with login enabled and no fixed
                    // run type the user picks; otherwise root devices always run locally, and the
                    // storage-mode check applies only to non-root devices.
                    if (Ones.dev_root && AppConfig.sLoginEnabled && !AppSessionHelper.isSureRunType()) { //是ROOT,且登录模式
                        ModelSelectorDialog modeSelectorDialog = new ModelSelectorDialog();
                        // The selected value is not used; the choice is read from the storage mode
                        // after checkMode runs.
                        modeSelectorDialog.setOnModelSelectedListener(integer -> checkModeAndRun(activity, availableLocalApps, integer));
                        modeSelectorDialog.show(activity.getSupportFragmentManager(), ModelSelectorDialog.class.getSimpleName());
                    } else if (Ones.dev_root) {//是ROOT
                        runLocal(availableLocalApps);
                    } else if (AppSessionHelper.getStorageMode().equals("root") || AppSessionHelper.getStorageMode().equals("wza")) { //ROOT或无障碍模式
                        runLocal(availableLocalApps);
                    } else {
                        runInSandbox(availableLocalApps);
                    }
                } else {
                    ToastUtil.makeLongToast(activity, "该脚本未匹配到本机已安装的游戏，请手动选择你想要开启的游戏");
                    ListAppsActivity.startWithAppName(activity, "appname");
                }
            }

            private void checkModeAndRun(FragmentActivity activity, List<AppInfo> availableLocalApps, Integer integer) {
                scriptInit.checkMode(activity, AppSessionHelper.getStorageMode());
                // Any storage mode other than "root", including "wza", falls through to the
                // sandbox.
                if (AppSessionHelper.getStorageMode().equals("root")) {
                    runLocal(availableLocalApps);
                } else {
                    runInSandbox(availableLocalApps);
                }
            }

            private void runInSandbox(List<AppInfo> availableLocalApps) {
                ALog.i("tagLewan", "运行脚本时运行游戏：沙盒启动游戏: ");
                // RESULT_OK is reported before the asynchronous sandbox lookup, so it signals that
                // a launch was started, not that it succeeded.
                if (callback != null) {
                    callback.ok(RunResultCodes.RESULT_OK);
                }
                checkSandboxInstalled(availableLocalApps, activity, scriptName);
            }

            private void runLocal(List<AppInfo> availableLocalApps) {
                try {
                    // With accessibility off in "wza" mode the user is only prompted and callback
                    // is not called.
                    if (AppSessionHelper.getStorageMode().equals("wza") && !AppSessionHelper.isAccessibilityEnabled(activity)) { //无障碍模式下，没有开启无障碍
                        yesno_dialog.messageBox(activity, "进入无障碍设置页面", "无障碍模式，需要开启无障碍权限\n是否进入无障碍设置页面?", "打开设置", view -> {
                            onAccessibilityClick(view);
                        }, "取消", null);
                    } else {//ROOT模式，无障碍权限已开启
                        ALog.i("运行APP");
                        // Only a single matching app is launched; mRunType 1 marks a local run,
                        // against 0 set on the sandbox path.
                        if (availableLocalApps.size() == 1) {
                            if (callback != null) {
                                callback.ok(RunResultCodes.RESULT_OK);
                            }
                            Ones.mRunType = 1;
                            loadingScript.gameLoading(true, String.valueOf(availableLocalApps.get(0).name), scriptName, availableLocalApps.get(0).packageName);
                        } else {
                            Util.toastMsg("您本地安装了多个" + legacyName + ",请手动启动游戏", RunResultCodes.ERR_SANDBOX_FAILED);
                        }
                    }

                } catch (Exception e) {
                    ToastUtils.show(e.getMessage());
                    CrashReporter.getInstance().report(e);
                    e.printStackTrace();
                }
            }

            private void onAccessibilityClick(View v) {
                Util.startAccessibility();
                yesno_dialog.quit();
            }


        });

    }


    /**
     * 在沙盒APP列表中查找
     */
    public static void checkSandboxInstalled(List<AppInfo> availableLocalApps, Context ctx, String gameName) {
        Ones.mRunType = 0;
        AppDataRepository mRepo = new AppDataRepository(ctx);
        //这里在沙盒中查找
        mRepo.getShaheApps().done(new DoneCallback() {
            @Override
            public void onDone(Object data) {
                List<AppData> result = (List<AppData>) data;
                ALog.i("TestLog", "dataChanged  mRepo.getShaheApps().done result.size==" + result.size());
                for (AppData ap2 : result) {
                    // The cast is reached only after the names match, and that entry must then be
                    // a PackageAppData.
                    for (
                            AppInfo ap1 : availableLocalApps) {
                        // 名称和包名都一致时才启动沙盒中的游戏
                        if ((ap1.getName() != null) && (ap1.getName().equals(ap2.getName(ctx)))
                                && ap1.packageName.equals(((PackageAppData) ap2).packageName)) {
                            ALog.i("tagLewan", "运行脚本时运行游戏：匹配到沙盒已经安装该游戏: ");
                            launchSandboxApp(ctx, ap1.icon, (String) ap1.getName(), gameName, ap1.getGameId(), ap1.packageName);
                            return;
                        }
                    }

                }
                autoInstallToSandbox(availableLocalApps, ctx, gameName);
            }

        }).fail(new FailCallback<Throwable>() {
            @Override
            public void onFail(Throwable result) {
                ALog.i("TestLog", "dataChanged  mRepo.getShaheApps().done onFail.result==" + result.getMessage());
                //获取沙盒列表结果
                Util.toastMsg("获取沙盒已安装软件列表异常", RunResultCodes.ERR_SANDBOX_FAILED);
            }
        });
    }

    /**
     * availableLocalApps must be non-empty, since its first element is read for the log.
     * Installing is done by whichever subscriber takes the posted event; a calling Activity other
     * than MainActivity is finished afterwards.
     */
    public static void autoInstallToSandbox(List<AppInfo> availableLocalApps, Context ctx, String gameName) {
        ALog.i("tagLewan", "运行脚本时运行游戏：跳转到沙盒首页自动安装沙盒游戏: " + availableLocalApps.get(0).getName());
        Toast.makeText(ArouterApplcation.getInstance(), "正在安装游戏到沙盒", Toast.LENGTH_SHORT).show();
        ArrayList<AppInfoLite> liteList = new ArrayList<>();
        for (AppInfo info : availableLocalApps) {
            // info.name must be non-null because toString is called on it.
            liteList.add(new AppInfoLite(info.packageName, info.path, info.name.toString(), info.fastOpen));
        }
        EventBus.getDefault().post(new ShaheAutoInstallAndRunEvent(liteList, gameName));

        if (!(ctx instanceof MainActivity) && ctx instanceof Activity) {
            ((Activity) ctx).finish();
        }
    }

    /**
     * Uses the application context. No fail handler is attached, so callback is not called when
     * loading fails.
     */
    public static void queryInstalledApps(DoneCallback<List<AppInfo>> callback) {
        AppDataRepository mRepo = new AppDataRepository(ArouterApplcation.getInstance());
        mRepo.getInstalledApps(ArouterApplcation.getInstance()).done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                callback.onDone((List<AppInfo>) result);
            }
        });
    }


    public static void launchSandboxApp(final Context context, final Drawable icon, final String realName,
                                        String gameName, long gameId, String packageName) {
        // The package name goes in as RealName and realName as shName; fastOpen is fixed at 2.
        launchAppNoAd(context, packageName, gameName, realName, 2);
    }

    /**
     * Order: remove both floating windows and clear their static references, kill all sandbox
     * apps, show the loading screen, then launch the package.
     */
    private static void launchAppNoAd(Context context, String RealName, String gameName, String shName, int fastOpen) {
        //1.埋点
        TCAgent.onEvent(context, "沙盒启动页面-点击沙盒启动", "点击沙盒启动");

        FloatingShow.removeSmallWindow(context);
        FloatingShow.removeBigWindow(context);
        FloatingShow.bigWindow = null;
        FloatingShow.smallWindowParams = null;
        VirtualCore.getInstance().killAllApps();
        ALog.i("脚本运行  runShaheAndScript() scriptGameName =" + gameName);
        //2.显示loadingScript.
        loadingScript.gameLoading(false, shName, gameName, RealName); //当前为沙盒进入

        //3.启动游戏
        BaseAdvActivity.launchApp(context, RealName, 0, 0, ShaheDefaultOpenActivity.class, null, fastOpen);

        ALog.i("TAGlaunchAppNoAd", "launchAppNoAd: packageName=" + RealName);
    }

    /**
     * Returns "" for null or empty input, never null. Examples: "a/b/c.js" gives "c.js", "/x"
     * gives "x", "abc" gives "abc", and "a/" gives "a/" because split drops the trailing empty
     * string, leaving one element and index 0.
     */
    @Nullable
    public static String lastPathSegment(@Nullable String name) {
        if (name == null || name.isEmpty()) {
            return "";
        }

        int index = name.contains("/") ? name.split("/").length - 1 : -1;
        return index <= 0 ? name : name.split("/")[index];
    }

    /**
     * Ids are narrowed from long to int, so values outside int range wrap. getIntroduce must be
     * non-null.
     */
    public static Script toScript(ScriptBean bean) {
        Script md = new Script();
        md.fee = bean.getFeeState();
        md.agent = "";
        md.id = (int) bean.getId();
        md.gid = (int) bean.getGameId();
        md.uid = (int) bean.getUserId();
        md.url = bean.getScriptUrl();
        md.price = 0;
        int testTimeStamp = AppSessionHelper.getVipFlag();
        ALog.i("VIP:testTime =" + testTimeStamp);
        md.testTime = testTimeStamp;
        md.endTime = "";
        // An empty nickname falls back to the username.
        md.nickName = TextUtils.isEmpty(bean.getNickname()) ? bean.getUsername() : bean.getNickname();
        md.vipExp = 0;
        md.scriptMoney = 0;
        md.gameName = bean.getGameName();
        md.name = bean.getScriptName();
        md.avaterUrl = bean.getAvatar();
        md.updateTime = bean.getLastModifiedTime();
        // Turns the two-character sequence backslash-n into a real line break.
        md.introduce = bean.getIntroduce().replace("\\n", "\n");
        md.gameIcon = bean.getGameIcon();
        md.trialTime = bean.getTrialTime();
        return md;
    }

    /**
     * The access check runs first; if it fails, false is returned without opening the login page.
     */
    public static boolean ensureLoggedIn(Context ctx) {
        if (!AccessChecker.getInstance().checkAccess(ctx)) {
            return false;
        }

        //判断登录状况，未登录时跳转登录页
        if (!AppSessionHelper.isLoggedIn()) {
            ARouter.getInstance().build("/user/LoginActivity").navigation();
            return false;
        }

        return true;
    }

    /**
     * Levels 2 and above, and negative levels, all use the svip badge.
     */
    public static int getVipBadge(int level) {
        switch (level) {
            case 0:
                return R.mipmap.ic_free;
            case 1:
                return R.mipmap.vip;
            case 2:
                return R.mipmap.svip;
            default:
                return R.mipmap.svip;
        }

    }

    public static int getMarketVipBadge(int level) {
        switch (level) {
            case 0:
                return R.mipmap.market_free;
            case 1:
                return R.mipmap.market_vip;
            case 2:
                return R.mipmap.market_svip;
            default:
                return R.mipmap.market_svip;
        }
    }
}
