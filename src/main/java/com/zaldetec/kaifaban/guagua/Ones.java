package com.zaldetec.kaifaban.guagua;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

/**
 * Global state shared by the script screens, the floating windows and the engine: the current
 * context and screen, the device metrics, the paths of the project folders, the script being run
 * and the run flags.
 */
public class Ones {
    public static Context context;
    /** The app's main screen (set by scriptInit.checkMode); dialogs and the screenshot request use it. */
    public static FragmentActivity activity;
    public static Activity scriptListActivity;
    public static Handler msgHandler = new Handler(Looper.getMainLooper());

    //设备
    public static int devWidth;
    public static int devHeight;
    public static int curScreenPPI = 160;
    /** Window type of the overlay windows (FloatingCreate sets it). */
    public static int floatingType = WindowManager.LayoutParams.TYPE_PHONE;
    /** 1: the big window fills most of the screen, with the frame window around it. */
    public static int MainfloatingShowType = 1;
    public static int screenZoomWidth;
    public static int screenZoomHeight;
    public static int screenZoom_left;
    public static int screenZoom_right;
    public static int screenZoom_top;
    public static int screenZoom_bottom;
    public static int mScreenOrient = 1;
    public static boolean emulator = false;
    public static boolean dev_root = false;

    //路径
    public static String sdFilePath = Environment.getExternalStorageDirectory().getPath() + "/zaldetec";
    /** Scripts downloaded to run (other authors'), apart from the local projects of sdFilePath. */
    public static String scriptRootPath = sdFilePath + "/运行脚本";

    //脚本
    public static String gcName = "";
    public static String createScriptName = "";
    public static String scriptTitle = "";
    public static String appName = "";
    public static String packageName = "";
    /** "1" while a trial run is going. */
    public static String scriptTest = "0";
    public static int noUpdate = 0;
    /** 1 local run, 0 sandbox run. */
    public static int mRunType = 0;
    public static boolean createScript = false;
    public static boolean selCreateScript = false;
    public static boolean scriptRunStart = false;
    public static boolean scriptOneStartUp = false;
    public static boolean scriptLoad = false;

    // Server settings of the release tools: they point at this machine unless a system property
    // names another. The passwords and the signing key are settings too; none is built in.
    public static String ftp_addr = System.getProperty("guagua.ftp.addr", "127.0.0.1");
    public static String ftp_name = System.getProperty("guagua.ftp.name", "");
    public static String ftp_pass = System.getProperty("guagua.ftp.pass", "");
    public static String md5Key = System.getProperty("guagua.md5.key", "");
    public static String mDevePass = System.getProperty("guagua.deve.pass", "");
}
