/*
 * Starts a script or a game helper inside floating windows, passing request data through static
 * fields. scriptLoading(Activity, ...) checks login, stores its arguments in the sl_ fields and
 * calls scriptLoading(). That method checks context and permissions, splits the script URL into a
 * script name and an admin name, prepares paths and config, creates and shows the floating
 * windows, copies the sl_ values into bigWindow.interface1 and calls loadScript.
 * gameLoading(boolean, String, String, String) stores the gl_ fields and Ones package and app
 * names, then calls gameLoading(boolean), which creates the windows, calls loadGame and either
 * launches the target package or hides the windows. The no-argument and single-argument overloads
 * read whatever the static fields last held, so the parameterised entry points are meant to run
 * first.
 */
package com.zaldetec.kaifaban.guagua.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.example.arouter.ArouterApplcation;
import com.example.arouter.log.ALog;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.UI.myUIParam;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.confing.configToast;
import com.zaldetec.kaifaban.guagua.file.Log;
import com.zaldetec.kaifaban.guagua.floating.FloatingCreate;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;
import com.zaldetec.kaifaban.guagua.floating.FloatingView;
import com.zaldetec.kaifaban.guagua.guagua;
import com.zaldetec.kaifaban.guagua.root.RootUtil;
import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.session.AppSessionHelper;

/**
 * Has no instance state; every field and method is static, so one pending request is shared
 * process-wide and each new call overwrites it.
 */
public class loadingScript {

    //脚本请求
    static String sl_gameName;
    static long sl_gameId;
    static String sl_scriptUrl;
    static String sl_sid;
    static String sl_scripTitle;
    static int sl_fee;
    static int sl_price;
    static int sl_peasMax;
    static int sl_peasNum;
    static int sl_testTime;
    static String sl_agent;
    static String sl_adminNick;
    static String sl_endTime;
    static int sl_vipExp;
    //游戏辅助
    static String gl_gameName;
    public static int mInputServer;
    public static int mScreenScerver;
    static long gl_gameId;
    /**
     * When null or empty, gameLoading(boolean) neither launches an app nor hides the windows after
     * loadGame.
     */
    static String gl_packagName;
    /**
     * Handler supplied by the script caller, handed on to interface1.mHandler before loadScript
     * runs.
     */
    static Handler mHandler;

    public loadingScript() {
    }

    /**
     * Sleeps 2000 ms and then ends; an interruption only prints the stack trace.
     */
    private static final class thread_start_check extends Thread {
        @Override
        public void run() {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public static void startTest(){
        // The Thread subclass is used as a Runnable inside a new Thread, so the 2-second sleep
        // runs on a background thread and the caller continues at once.
        thread_start_check t = new thread_start_check();
        Thread thread = new Thread(t);
        thread.start();
    }

    public static void scriptLoading() {

        // Brand name, prefixed to the permission toast messages below.
        String token = AppConfig.sBrandName;
        // Requires Ones.context to be set already; this path, unlike gameLoading(boolean), does
        // not assign it, and returns before changing any Ones state.
        if(Ones.context==null) {
            Log.writeError("context=null");
            return;
        }

        // Both permission checks only stop loading when floatingType is TYPE_PHONE; with any other type
        // a missing permission does not abort.
        if(!RootUtil.checkFloatingWindow(Ones.context) && Ones.floatingType== WindowManager.LayoutParams.TYPE_PHONE ) {
            startTest();
            Util.toastMsg(token+"没有悬浮窗权限,请设置悬浮窗权限!");
            return;
        }
        if(!RootUtil.checkShowAppUpper(Ones.context)&& Ones.floatingType== WindowManager.LayoutParams.TYPE_PHONE) {
            startTest();
            Util.toastMsg(token+"没有在其它应用上层显示权限,请设置对应权限!",-3000);
            return;
        }

        // Cleared before the URL check, so even a rejected URL leaves both flags false.
        Ones.createScript = false;
        Ones.selCreateScript = false;

        // Both the script name and the admin name must be non-empty; otherwise a toast shows the
        // URL and nothing is created. Ones.gcName still keeps the parsed value.
        Ones.gcName = urlMid.getScriptName(sl_scriptUrl);
        String adminName = urlMid.getAdminName(sl_scriptUrl);
        if(Ones.gcName.equals("") || adminName.equals("")){
            Util.toastMsg("脚本url格式错误!\n" + sl_scriptUrl);
            return;
        }

                // Root path and selected script name are set before the config is read and the
                // paths below are built from Ones.gcName.
                guagua mA = new guagua();
                mA.setRunRootPath("/sdcard/zaldetec");
                mA.changeSelScriptName(Ones.gcName);

                //加载配置文件，字体大小,绝对坐标之类的
                configToast.readConfig();

                //根据自定义分辨率来设置窗口左上角坐标
                Util.getCustomResolution();

                // For gcName "demo" this yields Ones.sdFilePath + "/工程文件/demo/界面/1.主窗口.pz".
                myUIParam.viewMainPath = Ones.sdFilePath + "/工程文件/" + Ones.gcName + "/界面/1.主窗口.pz";

                FloatingCreate mFloatingCreate = new FloatingCreate(Ones.context);

                // 创建悬浮窗
                boolean floatingIsCreate = mFloatingCreate.createFloating();
                // When the floating windows cannot be created, a toast is shown and the method
                // stops before any window is shown or the script is loaded.
                if(!floatingIsCreate){

                    Util.toastMsg("本设备必须开启悬浮窗权限\n请开启悬浮窗权限2!",-30000);
                    return;
                }

        FloatingShow.showSmallWindow();

        // The big window is reused when it and its interface1 exist, so the assignments below
        // overwrite values left from an earlier script.
        if(null==FloatingShow.bigWindow || null==FloatingShow.bigWindow.interface1) {
            ALog.i("scriptLoading ==== 创建大悬浮窗");
            FloatingShow.createBigWindow(FloatingView.mContext);
        }

        // 沙盒模式下先隐藏悬浮窗
        if(AppSessionHelper.getRunMode().equals("sandbox")){
            // The windows are only hidden; the fields are still copied and loadScript still runs
            // below.
            FloatingShow.hideSmallWindow();
            FloatingShow.hideBigWindow();
            ALog.i("是沙盒模式 先不显示脚本悬浮窗");
        }

            // If interface1 is still null after createBigWindow, the method ends without loading
            // and without any message.
            if(FloatingShow.bigWindow.interface1!=null) {
                FloatingShow.bigWindow.interface1.mScriptID = sl_sid;
                FloatingShow.bigWindow.interface1.mGameName = sl_gameName;
                ALog.i(" FloatingShow.bigWindow.interface1.mGameName111 mScriptName= "+ sl_gameName);
                FloatingShow.bigWindow.interface1.mGameId = sl_gameId;
                FloatingShow.bigWindow.interface1.mScriptName = Ones.gcName;
                FloatingShow.bigWindow.interface1.mAdminName = adminName;
                FloatingShow.bigWindow.interface1.mScriptUrl = sl_scriptUrl;
                FloatingShow.bigWindow.interface1.mScriptTitle = sl_scripTitle;
                FloatingShow.bigWindow.interface1.mScriptFee = sl_fee;
                FloatingShow.bigWindow.interface1.mPrice = sl_price;
                FloatingShow.bigWindow.interface1.mPeasMax = sl_peasMax;
                FloatingShow.bigWindow.interface1.mPeasNum = sl_peasNum;
                FloatingShow.bigWindow.interface1.mTestTime = sl_testTime;
                FloatingShow.bigWindow.interface1.mEndTime = sl_endTime;
                FloatingShow.bigWindow.interface1.mAgent = sl_agent;
                FloatingShow.bigWindow.interface1.mAdminNick = sl_adminNick;
                FloatingShow.bigWindow.interface1.mVipExp = sl_vipExp;
                FloatingShow.bigWindow.interface1.mHandler = mHandler;

                ALog.i("scriptLoading() testTime =" + sl_testTime );
                // Called last, after every request value has been assigned, so loadScript sees the
                // current request rather than leftovers.
                FloatingShow.bigWindow.interface1.loadScript();
            }

    }

    /**
     * Returns false only when not logged in; otherwise it returns true even if scriptLoading()
     * then stops on a permission, URL or window failure.
     */
    public static boolean scriptLoading(Activity activity,String gameName,long gameId, String scriptUrl, String scriptId, String scriptName, int scriptFee, int price, int peasMax, int peasNum, int testTime, String agent, String adminNick,String endTime,int vipExp,Handler mHandler) {

        Ones.createScript = false;
        boolean isLogin = AppSessionHelper.isLoggedIn();
        if (!isLogin) {
            Util.toastMsg("请先登录!",-3000);
            return false;
        }
        // Clearing the agent here means that if scriptLoading() stops early, the window keeps an
        // empty agent rather than the previous request's agent.
        if(FloatingShow.bigWindow!=null && FloatingShow.bigWindow.interface1!=null) {
            // 重置代理信息
            FloatingShow.bigWindow.interface1.mAgent = "";
        }

        ALog.i("脚本运行   sl_gameName =" + gameName );


        // Stored statically because scriptLoading() takes no arguments and reads these fields.
        sl_gameName = gameName;
        sl_gameId = gameId;
        sl_scriptUrl = scriptUrl;
        sl_sid = scriptId;
        sl_scripTitle = scriptName;
        sl_fee = scriptFee;
        sl_price = price;
        sl_peasMax = peasMax;
        sl_peasNum = peasNum;
        sl_testTime = testTime;
        sl_agent = agent;
        sl_adminNick = adminNick;
        sl_endTime =  endTime;
        sl_vipExp =  vipExp;
        loadingScript.mHandler = mHandler;
        loadingScript.scriptLoading();
        return true;

    }

    public static boolean gameLoading(boolean scriptIsRun) {

        String token = AppConfig.sBrandName;
        ALog.i("yunshouji 4" + Thread.currentThread());
        // Overwrites Ones.context with the application instance, so this path does not depend on
        // an earlier caller having set it.
        Ones.context = ArouterApplcation.getInstance();
        ALog.i("tagLewan","gameLoading: 1");
        if (!RootUtil.checkFloatingWindow(Ones.context) && Ones.floatingType== WindowManager.LayoutParams.TYPE_PHONE) {
            startTest();
            Util.toastMsg(token+"没有悬浮窗权限,请设置悬浮窗权限!");
            return false;
        }
        if(!RootUtil.checkShowAppUpper(Ones.context)&& Ones.floatingType== WindowManager.LayoutParams.TYPE_PHONE) {
            startTest();
            Util.toastMsg(token+"没有在其它应用上层显示权限,请设置对应权限!",-3000);
            return false;
        }
        ALog.i("tagLewan","gameLoading: 2");

        ALog.i("yunshouji 5");

        // Only the root path is set; no script name is selected in the game path.
        guagua mA = new guagua();
        mA.setRunRootPath("/sdcard/zaldetec");

        ALog.i("yunshouji 6");

        Ones.createScript = false;
        Ones.selCreateScript = false;

        FloatingCreate mFloatingCreate = new FloatingCreate(Ones.context);
        ALog.i("yunshouji 7");
        // 创建悬浮窗
        boolean floatingIsCreate = mFloatingCreate.createFloating();
        if(!floatingIsCreate){

            Util.toastMsg("运行脚本必须开启悬浮窗权限\n请开启悬浮窗权限!",-30000);
            return false;
        }
        ALog.i("tagLewan","gameLoading: 5");

        ALog.i("yunshouji 8");

        // Unlike the script path, this creates the small window directly instead of calling
        // showSmallWindow.
        FloatingShow.createSmallWindow(Ones.context);

        ALog.i("yunshouji 9");

        // A null gl_gameName leaves the window's previous mGameName in place, whereas mGameId
        // below is always overwritten with gl_gameId.
        if(gl_gameName!=null){
            FloatingShow.bigWindow.interface1.mGameName = gl_gameName;
            ALog.i(" FloatingShow.bigWindow.interface1.mGameName mScriptName= "+ gl_gameName);
        }
        ALog.i("脚本运行   gl_gameName =" + gl_gameName );


        FloatingShow.bigWindow.interface1.mGameId = gl_gameId;

        ALog.i("yunshouji 10");

        FloatingShow.bigWindow.interface1.loadGame();

        ALog.i("yunshouji 11");

        // Three outcomes: no package name means no further action; scriptIsRun true launches the
        // package; scriptIsRun false hides both windows.
        if(gl_packagName!=null && !gl_packagName.equals("")){
            if(scriptIsRun) {
                ALog.i("yunshouji 12 :" + gl_packagName);

                // Posts to the main looper with a 400 ms delay, so loadGame's window setup runs
                // before the target app is brought to the front.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Intent runIntent = Ones.context.getPackageManager().getLaunchIntentForPackage(gl_packagName);
                        // getLaunchIntentForPackage returns null for a package without a launcher
                        // entry; in that case nothing is started and no message is shown.
                        if(runIntent!=null) {
                            Ones.context.startActivity(runIntent);
                        }

                        ALog.i("yunshouji 13");

                    }
                }, 400);
            }else{
                FloatingShow.hideBigWindow();
                ALog.i("yunshouji 12-1");
                FloatingShow.hideSmallWindow();
                ALog.i("yunshouji 12-2");
            }
        }

        // Returns true whenever the windows were created, regardless of whether the launch intent
        // was found.
        return true;

    }

    /**
     * appName goes only to Ones.appName and the log; gameName becomes gl_gameName and packagName
     * is stored both in gl_packagName and Ones.packageName before gameLoading(boolean) reads them.
     */
    public static boolean gameLoading(boolean scriptIsRun,String appName, String gameName, String packagName) {

        ALog.i("tagLewan","gameName = " +appName +";;packagName = " +packagName);
        Ones.createScript = false;

        boolean isLogin = AppSessionHelper.isLoggedIn();
        if (!isLogin) {
            Util.toastMsg("请先登录!",-3000);
            return false;
        }
        ALog.i("yunshouji 3");

        // The game path never sets mAgent again afterwards, so after this reset the agent stays
        // empty for the game run.
        if (FloatingShow.bigWindow !=null && FloatingShow.bigWindow.interface1!=null ) {
            // 重置代理信息
            FloatingShow.bigWindow.interface1.mAgent = "";
        }

        loadingScript.gl_gameName = gameName;
        loadingScript.gl_packagName = packagName;
        Ones.packageName = packagName;
        Ones.appName = appName;
        boolean ret = loadingScript.gameLoading(scriptIsRun);
        return ret;
    }
}
