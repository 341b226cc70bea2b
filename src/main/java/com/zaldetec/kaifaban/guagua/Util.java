package com.zaldetec.kaifaban.guagua;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.example.arouter.ArouterApplcation;
import com.fennonor.data.AppDataRepository;
import com.zaldetec.kaifaban.guagua.floating.MyToastMsg;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.utils.DeviceIdUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.jdeferred.DoneCallback;

/**
 * Small helpers of the script module: the overlay toast, colours written as "RGB(r,g,b)", sizes,
 * times, memory, URLs and the installed games.
 */
public class Util {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void toastMsg(String msg) {
        toastMsg(msg, 1);
    }

    /** Shows msg in the overlay toast for timer ms (MyToastMsg's rules), on the main thread. */
    public static void toastMsg(final String msg, final int timer) {
        if (Ones.context == null) {
            Ones.context = ArouterApplcation.getInstance();
        }
        MAIN.post(() -> new MyToastMsg().toastMsg(msg, Math.abs(timer)));
    }

    /** "RGB(r,g,b)" (or "#rrggbb") to a colour; 0 when it can't be read. */
    public static int getColor(String color) {
        if (color == null) return 0;
        String c = color.trim();
        try {
            if (c.startsWith("#")) return Color.parseColor(c);
            int open = c.indexOf('('), close = c.indexOf(')');
            if (!c.toUpperCase().startsWith("RGB") || open < 0 || close < open) return 0;
            String[] p = c.substring(open + 1, close).split(",");
            return Color.rgb(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** True for a non-empty string of digits, with an optional leading minus. */
    public static boolean isAllNum(String s) {
        return s != null && s.matches("-?\\d+");
    }

    /** Reads the user's custom resolution (工程文件/用户配置/自定义分辨率.pz: "w,h") into the screen zoom. */
    public static void getCustomResolution() {
        String s = MyFileHoop.readFile(Ones.sdFilePath + "/工程文件/用户配置/自定义分辨率.pz").trim();
        String[] p = s.split(",");
        if (p.length >= 2 && isAllNum(p[0].trim()) && isAllNum(p[1].trim())) {
            Ones.screenZoomWidth = Integer.parseInt(p[0].trim());
            Ones.screenZoomHeight = Integer.parseInt(p[1].trim());
        } else {
            Ones.screenZoomWidth = 0;
            Ones.screenZoomHeight = 0;
        }
    }

    public static long getMsecTime() {
        return System.currentTimeMillis();
    }

    public static String urlToString(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    public static String stringToUrl(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    public static void startAccessibility() {
        Context ctx = Ones.activity != null ? Ones.activity : ArouterApplcation.getInstance();
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    public static void openURL(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ArouterApplcation.getInstance().startActivity(intent);
    }

    /** The apps installed on the device (a List of AppInfo) go to callback; the caller matches name. */
    public static void hasInstalledLocal(Context ctx, String name, DoneCallback callback) {
        new AppDataRepository(ctx).getInstalledApps(ctx).done(callback);
    }

    /** Total memory in MB. */
    public static int getTotalMemory() {
        return (int) (memoryInfo().totalMem / (1024 * 1024));
    }

    /** Available memory in MB. */
    public static int getAvailMemory() {
        return (int) (memoryInfo().availMem / (1024 * 1024));
    }

    private static ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) ArouterApplcation.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        am.getMemoryInfo(info);
        return info;
    }

    public static String getMD5(String s) {
        return DeviceIdUtils.md5Hex(s, false);
    }

    public static String getLoginUserID() {
        return AppSessionHelper.getUserId();
    }

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("robolectric")
                || Build.MODEL.contains("Emulator") || Build.PRODUCT.contains("sdk");
    }
}
