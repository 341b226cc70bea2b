/*
 * Reads package and manifest data about the running app through PackageManager and turns the app's
 * channel label into ids used for statistics. getChannel is the hub: it reads the UMENG_CHANNEL
 * meta-data string, and getChannelNumber, getDxChannelNumber and isSupportedChannel each call it
 * and map the result through their own switch tables, so each of those calls does a fresh
 * PackageManager lookup. getAkId instead keys off the static AppConfig.sChannelTag. The version,
 * channel and TD_APP_ID readers catch lookup failures and fall back to "", 0 or null, while
 * installApk and getCurrentProcessName let exceptions through.
 */
package com.drasalia.basecommonlib.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.example.arouter.ArouterApplcation;
import com.example.arouter.log.ALog;
import com.drasalia.basecommonlib.AppConfig;

import java.io.File;

/**
 * Holds no state: every method is static and reads from the given Context or AppConfig on each
 * call.
 */
public class AppInfoUtils {


    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public static String getVersionName(Context context) {
        // Starts empty so that a failed lookup or a missing versionName still returns "" and never
        // null.
        String version = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
            if (version == null || version.length() <= 0) {
                version = "";
            }
        } catch (Exception e) {
            // Catching Exception also covers the NullPointerException a null context causes; it is
            // logged and the method returns "".
            BmLogUtils.e("VersionInfo", "Exception" + e);
        }
        return version;
    }

    public static int getVersionCode(Context context) {
        // Callers get 0 when the lookup fails.
        int versionCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            // A null context and an unknown package are both caught here and leave 0; any other
            // exception propagates to the caller.
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns the UMENG_CHANNEL meta-data string, or null when the key is absent, no application
     * is available or the package lookup fails.
     */
    public static String getChannel(Context context) {
        String msg = null;
        try {
            // A null context falls back to the application instance from ArouterApplcation; if
            // that is also null, no lookup happens and the result stays null.
            if (null == context) {
                Application application = ArouterApplcation.getInstance();
                if (null != application) {
                    // GET_META_DATA is needed because ApplicationInfo.metaData is only filled in
                    // when that flag is passed.
                    ApplicationInfo info = application.getPackageManager()
                            .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
                    msg = info.metaData.getString("UMENG_CHANNEL");
                }
            } else {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                msg = info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        // Every result is logged under the tag lewan_test, including null.
        ALog.i("lewan_test","getChannel: "+msg);
        return msg;
    }

    /**
     * Reads the TD_APP_ID meta-data string; unlike getChannel there is no fallback to the
     * application instance, so a null context gets the fixed string "joke".
     */
    public static String getTdAppId(Context context) {
        if (context == null) {
            return "joke";
        }
        String msg = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            msg = info.metaData.getString("TD_APP_ID");
        } catch (PackageManager.NameNotFoundException e1) {

        }
        // An unknown package leaves msg null, and the empty catch means nothing is logged for it.
        return msg;
    }

    /**
     * install archive
     */
    public static void installApk(Context context, String fileSavePath) {
        // Hands the file to whichever activity handles package archives. fileSavePath must be the
        // path of the saved archive file; from Android 7 it goes through the app's FileProvider.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(fileSavePath);
        intent.setDataAndType(Build.VERSION.SDK_INT >= 24
                        ? FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file)
                        : Uri.fromFile(file),
                "application/vnd.android.package-archive");
        // Lets the activity that receives the intent read the content URI the FileProvider hands
        // out.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);

    }

    /**
     * 渠道统计，把渠道来源转换为一个数字
     */
    public static String getChannelNumber(Context context) {
        // Each call re-reads the meta-data through getChannel.
        String channel = AppInfoUtils.getChannel(context);
        int number = 1;
        // A null channel is mapped to "" because a string switch on null throws; "" matches no
        // case and falls to default, giving 1. Example: "joke" gives "21" and an unknown label
        // gives "1".
        switch (channel == null ? "" : channel) {

            case "nduo":

                number = 4;

                break;

             case "gfan":

                number = 5;

                break;

            case "lenovo":

                number = 6;

                break;

            case "myapp":

                number = 7;

                break;

            case "chuizi":

                number = 15;

                break;

            case "baidu":

                number = 2;

                break;
            case "appChina":

                number = 3;

                break;
            case "xiaomi":

                number = 8;

                break;
            case "3GAndroid":

                // Same value as the default branch.
                number = 1;

                break;
            case "common":

                number = 9;

                break;
            case "huawei":

                number = 10;

                break;
            case "meizu":

                number = 11;

                break;
            case "vivo":

                number = 12;

                break;
            case "qihu360":

                number = 13;

                break;
            case "oppo":

                number = 14;

                break;
            case "zol":

                number = 16;

                break;
            case "tpy":

                number = 17;

                break;
            case "uc":

                number = 18;

                break;
            case "bmsq":

                number = 19;

                break;
            case "goapk":

                number = 20;

                break;
            case "yunpc":

                number = 22;

                break;
            case "eoe":

                number = 56;

                break;

            case "leidian":

                number = 33;

                break;

            case "joke":

                number = 21;

                break;

            case "kuan":

                number = 36;

                break;



            default:

                number = 1;

                break;

        }

        // The number goes back as decimal text, so "eoe" returns "56".
        return String.valueOf(number);

    }

/**
     * 渠道统计，把渠道名（包括dx1、dx2等）转换为对应的数字
     * */
    public static String getDxChannelNumber(Context context) {
        // Same source as getChannelNumber, but this table adds the dx-style labels and leaves out
        // several labels that table has, which get 1 here; "eoe" is 56 there but 1 here.
        String channel = AppInfoUtils.getChannel(context);

        // Null is handled before the switch, which would throw on a null string.
        if (channel == null) {

            return "1";

        }

        // There is no default branch, so any label not listed keeps this 1.
        int number = 1;

        switch (channel) {

            case "baidu":

                number = 2;

                break;

            case "xiaomi":

                number = 8;

                break;

            case "common":

                number = 9;

                break;

            case "huawei":

                number = 10;

                break;

            case "joke":

                number = 21;

                break;

            case "meizu":

                number = 11;

                break;

            case "qihu360":

                number = 13;

                break;

            case "uc":

                number = 18;

                break;

            case "myapp":

                number = 7;

                break;


            case "bmsq":

                number = 19;

                break;

            case "kuan":

                number = 36;

                break;

            case "bmf360":

                number = 116;

                break;
            case "dx1":

                // "dx1" returns "181". The dx numbers do not follow the suffix: "dx70" gives 386
                // but "dx71" gives 446, so each one has to be read from its case.
                number = 181;

                break;
            case "dx2":

                number = 182;

                break;
            case "dx9":

                number = 198;

                break;
            case "dx58":

                number = 356;

                break;
            case "tsxiaomi":

                number = 373;

                break;
            case "sougou":

                number = 105;

                break;
            case "mgdx4":

                number = 188;

                break;
            case "myapptg":

                number = 143;

                break;
            case "pellanix1":

                number = 49;

                break;
            case "dx68":

                number = 384;

                break;
            case "dx69":

                number = 385;

                break;
            case "dx70":

                number = 386;

                break;
            case "dx71":

                number = 446;

                break;
            case "dx72":

                number = 447;

                break;
            case "dx73":

                number = 508;

                break;
            case "dx74":

                number = 509;

                break;
            case "dx75":

                number = 510;

                break;
            case "dx76":
                number = 511;

                break;
            case "dx77":
                number = 512;

                break;
            case "dx78":
                number = 513;

                break;
            case "dx79":
                number = 514;

                break;
            case "dx80":
                number = 515;

                break;
            case "dx81":
                number = 516;

                break;
            case "dx82":
                number = 517;

                break;
            case "dx83":
                number = 518;

                break;
            case "dx84":
                number = 519;

                break;
            case "dx85":
                number = 520;

                break;
        }

        return String.valueOf(number);

    }

    /**
     * Picks an id by exact, case-sensitive match on AppConfig.sChannelTag, and any other value
     * gives "720". sChannelTag must be non-null, because equals is called on it.
     */
    public static String getAkId() {

        // The labels are checked top to bottom with exact, case-sensitive equals; since they are
        // all distinct, the order does not change the result.
        if (AppConfig.sChannelTag.equals("haowantg1")) {

            return "748";

        } else if (AppConfig.sChannelTag.equals("lanberix1")) {

            return "647";

        } else if (AppConfig.sChannelTag.equals("haowantg2")) {

            return "765";

        } else if (AppConfig.sChannelTag.equals("haowantg3")) {

            return "766";

        } else if (AppConfig.sChannelTag.equals("haowantg4")) {

            return "767";

        } else if (AppConfig.sChannelTag.equals("haowanyhtg")) {

            return "784";

        } else if (AppConfig.sChannelTag.equals("hwrenyu1")) {

            return "785";

        } else if (AppConfig.sChannelTag.equals("hwrenyu2")) {

            return "786";

        } else if (AppConfig.sChannelTag.equals("hwrenyutg")) {

            return "787";

        } else if (AppConfig.sChannelTag.equals("haowantg5")) {

            return "788";

        } else if (AppConfig.sChannelTag.equals("haowantg6")) {

            return "789";

        } else if (AppConfig.sChannelTag.equals("hwrenyutg1")) {

            return "791";

        } else if (AppConfig.sChannelTag.equals("hwrenyutg2")) {

            return "792";

        } else if (AppConfig.sChannelTag.equals("hwrenyutg3")) {

            return "793";

        } else if (AppConfig.sChannelTag.equals("hwrenyutg4")) {

            return "794";

        } else if (AppConfig.sChannelTag.equals("hwrenyutg5")) {

            return "795";

        } else {

            return "720";
        }
    }

    /**
     * Finds this process's name by matching its pid against the running app processes that
     * ActivityManager reports, and returns "" when no entry matches.
     */
    public static String getCurrentProcessName(Context context) {
        int pID = android.os.Process.myPid();

        String processName = "";

        ActivityManager manager =

                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : manager.getRunningAppProcesses()) {

            if (appProcess.pid == pID) {

                processName = appProcess.processName;
                // Returns at the first entry whose pid matches.
                return processName;
            }
        }

        return processName;
    }

    /**
     * 判断当前渠道是否支持拉起app
     */
    public static boolean isSupportedChannel(Context context) {
        // Uses the same lookup as getChannel, so a missing key or a failed lookup gives null and
        // counts as unsupported.
        String channel = AppInfoUtils.getChannel(context);
        boolean supported = false;
        if (channel == null) {
            return false;
        }
        // Only the listed labels give true, and all their bodies are identical. Every label here
        // is also in getDxChannelNumber's table, so a label added here gets 1 from that method
        // unless it is added there too.
        switch (channel) {

            case "dx1":

                supported = true;
                break;
            case "dx2":

                supported = true;
                break;
            case "dx9":

                supported = true;
                break;
            case "dx58":
                supported = true;
                break;

            case "mgdx4":

                supported = true;
                break;

            case "myapptg":

                supported = true;
                break;

            case "pellanix1":

                supported = true;
                break;
            case "dx68":
                supported = true;
                break;
            case "dx69":
                supported = true;
                break;
            case "dx70":
                supported = true;
                break;
            case "dx71":
                supported = true;
                break;
            case "dx72":
                supported = true;
                break;
            case "dx73":
                supported = true;
                break;
            case "dx74":
                supported = true;
                break;
            case "dx75":
                supported = true;
                break;
            case "dx76":
                supported = true;
                break;
            case "dx77":
                supported = true;
                break;
            case "dx78":
                supported = true;
                break;
            case "dx79":
                supported = true;
                break;
            case "dx80":
                supported = true;
                break;
            case "dx81":
                supported = true;
                break;
            case "dx82":
                supported = true;
                break;
            case "dx83":
                supported = true;
                break;
            case "dx84":
                supported = true;
                break;
            case "dx85":
                supported = true;
                break;

        }


        // Any other label, such as "bmsq", leaves false.
        return supported;

    }
}
