/*
 * Keeps the logged-in user's session in shared preferences and bundles assorted app helpers. Every
 * getter and setter goes through SharedPrefsUtil with the application instance and a fixed key.
 * Getters return a default (empty string, 0 or false) until a save method has written the key. The
 * login save methods write the token, a landing time in seconds, the expiry and the profile fields
 * in one pass; the other methods read those fields back one at a time. The remaining helpers cover
 * formatting, installed-package checks, crash-log files, full-screen and keyboard control,
 * accessibility-setting checks, and banner navigation to ARouter routes, the browser or the in-app
 * web view.
 */
package com.drasalia.basecommonlib.session;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.arouter.ArouterApplcation;
import com.example.arouter.log.ALog;
import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.bean.BannerBean;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.entity.ScriptBean;
import com.drasalia.basecommonlib.rootcheck.RootChecker;
import com.drasalia.basecommonlib.ui.CommonWebViewActivity;
import com.drasalia.basecommonlib.utils.PathUtils;
import com.drasalia.basecommonlib.utils.SharedPrefsUtil;
import com.drasalia.basecommonlib.utils.ToastUtils;
import com.drasalia.basecommonlib.utils.ToastUtils2;
import com.drasalia.basecommonlib.utils.VersionUtils;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/***
 * 类简述：账号登录信息的保存读取及常用辅助方法
 */
public class AppSessionHelper {

    public static final int VALUE_THREE = 3;

    /**
     * Preference key for the logged-in flag, read by isLoggedIn and written by setLoggedIn and by
     * every login save method.
     */
    public static String KEY_LOGIN_FLAG = "Key_isLogin";

    /**
     * Preference key used only by setShaheFenbianLvType and getShaheFenbianLvType; the getter
     * falls back to 0.
     */
    public static String KEY_SHAHE_FENBIAN_LV_TYPE = "Key_setShaheFenbianLvType";

    /**
     * Reads false until setPrivacyAccepted has run once; no method here sets it back to false.
     */
    public static boolean isPrivacyAccepted() {
        return (boolean) SharedPrefsUtil.getValue(ArouterApplcation.getInstance(), AppConfig.sClickMall, false);
    }

    public static void setPrivacyAccepted() {
        SharedPrefsUtil.putValue(ArouterApplcation.getInstance(), AppConfig.sClickMall, true);
    }

    public static String getAvatar2() {
        return (String) SharedPrefsUtil.getValue(ArouterApplcation.getInstance(), AppConfig.sLoginAvatar, "");
    }

    public static String getMobile() {
        return (String) SharedPrefsUtil.getValue(ArouterApplcation.getInstance(), "mobile", "");
    }

    /**
     * A stored run type always wins; only when none is saved does the fallback depend on
     * RootChecker, giving "root" on a rooted device and "sandbox" otherwise.
     */
    public static String getStorageMode() {
        if (RootChecker.isRooted()) {
            return (String) SharedPrefsUtil.getValue(ArouterApplcation.getInstance(), AppConfig.sRunType, "root");
        } else {
            return (String) SharedPrefsUtil.getValue(ArouterApplcation.getInstance(), AppConfig.sRunType, "sandbox");
        }
    }

    public static void setStorageMode(String storageMode) {
        SharedPrefsUtil.putValue(ArouterApplcation.getInstance(), AppConfig.sRunType, storageMode);
    }

    /**
     * Stores whether the run type has been confirmed; isSureRunType reads the same key and falls
     * back to false.
     */
    public static void setSureRunType(boolean isSureRunType) {
        SharedPrefsUtil.putValue(ArouterApplcation.getInstance(), "setIsSureRunType", isSureRunType);
    }

    public static boolean isSureRunType() {
        return (boolean) SharedPrefsUtil.getValue(ArouterApplcation.getInstance(), "setIsSureRunType", false);
    }

    public static int getRealNameStatus() {
        return (int) SharedPrefsUtil.getValue(ArouterApplcation.getInstance(), AppConfig.sRealNameAuth, 0);
    }

    public static void setRealNameStatus(int type) {
        SharedPrefsUtil.putValue(ArouterApplcation.getInstance(), AppConfig.sRealNameAuth, type);
    }




    /**
     * Numeric user id written by the login save methods; 0 means no user has been saved.
     */
    public static int getUserId2() {
        return (int) SharedPrefsUtil.getValue(ArouterApplcation.getInstance(), AppConfig.sLoginId, 0);
    }

    /** The saved user id as text, empty when no user is saved. */
    public static String getUserId() {
        int userId = getUserId2();
        return userId == 0 ? "" : String.valueOf(userId);
    }

    public static String getToken2() {
        return (String) SharedPrefsUtil.getValue(ArouterApplcation.getInstance(), "token", "");
    }

    /**
     * Writes an empty string rather than removing the key, so getToken2 then reads the same as if
     * no token had ever been saved; the login flag and profile fields are left in place.
     */
    public static void clearToken() {
        SharedPrefsUtil.putValue(ArouterApplcation.getInstance(), "token", "");
    }

    public static String getLoginUserName() {
        return (String) SharedPrefsUtil.getValue(ArouterApplcation.getInstance(), "LOGIN_USER_NAME", "");
    }

    public static String getNickname2() {
        return (String) SharedPrefsUtil.getValue(ArouterApplcation.getInstance(), AppConfig.sLoginNickname, "");
    }

    public static String getVipEndTime2() {
        return (String) SharedPrefsUtil.getValue(ArouterApplcation.getInstance(), AppConfig.sVipEndTime, "");
    }

    public static int getVipStatus2() {
        return (int) SharedPrefsUtil.getValue(ArouterApplcation.getInstance(), AppConfig.sVipStatus, 0);
    }

    public static int getDeveloperStatus2() {
        return (int) SharedPrefsUtil.getValue(ArouterApplcation.getInstance(), AppConfig.sDeveloperStatus, 0);
    }

    public static int getUsernameStatus2() {
        return (int) SharedPrefsUtil.getValue(ArouterApplcation.getInstance(), AppConfig.sUsernameStatus, 0);
    }

    /**
     * The flag is stored on its own, so it can read true while the token or profile fields are
     * empty, for example after onLoginSuccess.
     */
    public static boolean isLoggedIn() {
        return (boolean) SharedPrefsUtil.getValue(ArouterApplcation.getInstance(), KEY_LOGIN_FLAG, false);
    }

    public static void setLoggedIn(boolean isLoggedIn) {
        SharedPrefsUtil.putValue(ArouterApplcation.getInstance(), KEY_LOGIN_FLAG, isLoggedIn);
    }
    public static void setShaheFenbianLvType(int shaheFenbianLvType) {
        SharedPrefsUtil.putValue(ArouterApplcation.getInstance(), KEY_SHAHE_FENBIAN_LV_TYPE, shaheFenbianLvType);
    }

    public static int getShaheFenbianLvType() {
        return (int) SharedPrefsUtil.getValue(ArouterApplcation.getInstance(), KEY_SHAHE_FENBIAN_LV_TYPE, 0);
    }

    /**
     * 获取当前存储的密码
     * 
     * @return 密码
     */
    public static String getPassword() {
        return (String) SharedPrefsUtil.getValue(ArouterApplcation.getInstance(), "password", "");
    }

    /**
     * Copies a full login response into preferences using the given context; every profile field
     * is read through getContent().getUserDetail().
     */
    public static void saveLoginResponse(Context context, DataObject<LoginBean> dataObject, String password) {
        // The flag is written before the null check, so a null dataObject still marks the user as
        // logged in but stores nothing else.
        setLoggedIn(true);

        if (dataObject == null)
            return;

        String token = dataObject.getContent().getUserToken().getToken();
        // Landing time is kept in whole seconds, for example 1700000000123 ms is stored as
        // 1700000000, alongside expiresIn from the same token.
        long landingTime = System.currentTimeMillis() / 1000;
        int expiresIn = dataObject.getContent().getUserToken().getExpiresIn();

        SharedPrefsUtil.putValue(context, "mobile", dataObject.getContent().getUserDetail().getPhone());
        // A null or empty password leaves any previously stored password unchanged.
        if (password != null && !password.isEmpty()) {
            SharedPrefsUtil.putValue(context, "password", password);
        }
        SharedPrefsUtil.putValue(context, "token", token);
        SharedPrefsUtil.putValue(context, "landingTime", landingTime);
        SharedPrefsUtil.putValue(context, "expiresIn", expiresIn);

        SharedPrefsUtil.putValue(context, AppConfig.sLoginAvatar, dataObject.getContent().getUserDetail().getAvatar());
        SharedPrefsUtil.putValue(context, AppConfig.sLoginBirthday,
            dataObject.getContent().getUserDetail().getBirthday());
        SharedPrefsUtil.putValue(context, AppConfig.sLoginId, dataObject.getContent().getUserDetail().getUserId());
        SharedPrefsUtil.putValue(context, AppConfig.sLoginNickname,
            dataObject.getContent().getUserDetail().getNickname());
        SharedPrefsUtil.putValue(context, AppConfig.sLoginSex, dataObject.getContent().getUserDetail().getSex());
        SharedPrefsUtil.putValue(context, "LOGIN_USER_NAME", dataObject.getContent().getUserDetail().getUsername());

        SharedPrefsUtil.putValue(context, AppConfig.sDeveloperStatus,
            dataObject.getContent().getUserDetail().getDeveloperStatus());
        SharedPrefsUtil.putValue(context, AppConfig.sVipStatus, dataObject.getContent().getUserDetail().getVipStatus());
        SharedPrefsUtil.putValue(context, AppConfig.sVipEndTime, dataObject.getContent().getUserDetail().getVipEndTime());
        SharedPrefsUtil.putValue(context, AppConfig.sRealNameAuth,
            dataObject.getContent().getUserDetail().getRealNameAuthentication());
        SharedPrefsUtil.putValue(context, AppConfig.sUsernameStatus,
            dataObject.getContent().getUserDetail().getUsernameStatus());
    }

    /**
     * Same effect as saveLoginResponse, to which it delegates unchanged.
     */
    public static void saveLoginInfo(Context context, DataObject<LoginBean> dataObject, String password) {
        saveLoginResponse(context, dataObject, password);
    }

    /**
     * Only sets the logged-in flag; it writes no token or profile data.
     */
    public static void onLoginSuccess() {
        setLoggedIn(true);
    }

    /**
     * Returns the same value as getStorageMode, including its root-dependent fallback.
     */
    public static String getRunMode() {
        return getStorageMode();
    }

    /**
     * 保存登录返回值
     * 
     * @param response
     * @param password
     */
    public static void saveLogin(Context context, LoginBean response, String password) {
        // Like saveLoginResponse, but it takes the bean directly and writes the token group and
        // the profile group separately, each only when VersionUtils.isEmpty reports it non-empty.
        setLoggedIn(true);
        // When the token part is empty, the old token, landingTime and expiresIn stay as they were
        // while the flag is still set to true.
        if (!VersionUtils.isEmpty(response.getUserToken())) {
            String token = response.getUserToken().getToken();
            long landingTime = System.currentTimeMillis() / 1000;
            int expiresIn = response.getUserToken().getExpiresIn();

            SharedPrefsUtil.putValue(context, "token", token);
            SharedPrefsUtil.putValue(context, "landingTime", landingTime);
            SharedPrefsUtil.putValue(context, "expiresIn", expiresIn);
        }

        if (!VersionUtils.isEmpty(response.getUserDetail())) {
            SharedPrefsUtil.putValue(context, AppConfig.sLoginAvatar, response.getUserDetail().getAvatar());
            SharedPrefsUtil.putValue(context, AppConfig.sLoginBirthday, response.getUserDetail().getBirthday());
            SharedPrefsUtil.putValue(context, AppConfig.sLoginId, response.getUserDetail().getUserId());
            SharedPrefsUtil.putValue(context, AppConfig.sLoginNickname, response.getUserDetail().getNickname());
            SharedPrefsUtil.putValue(context, AppConfig.sLoginSex, response.getUserDetail().getSex());
            SharedPrefsUtil.putValue(context, "LOGIN_USER_NAME", response.getUserDetail().getUsername());
            SharedPrefsUtil.putValue(context, "mobile", response.getUserDetail().getPhone());
            // Unlike saveLoginResponse, the password is written whenever the profile is present,
            // so an empty password replaces a stored one.
            SharedPrefsUtil.putValue(context, "password", password);

            SharedPrefsUtil.putValue(context, AppConfig.sDeveloperStatus, response.getUserDetail().getDeveloperStatus());
            SharedPrefsUtil.putValue(context, AppConfig.sVipStatus, response.getUserDetail().getVipStatus());
            SharedPrefsUtil.putValue(context, AppConfig.sVipEndTime, response.getUserDetail().getVipEndTime());
            SharedPrefsUtil.putValue(context, AppConfig.sRealNameAuth,
                response.getUserDetail().getRealNameAuthentication());
            SharedPrefsUtil.putValue(context, AppConfig.sUsernameStatus, response.getUserDetail().getUsernameStatus());
        }
    }

    /**
     * The account string is stored under the AppConfig.sAppUrl key, which getUserAccount reads
     * back with an empty default.
     */
    public static void setUserAccount(String account) {
        SharedPrefsUtil.putValue(ArouterApplcation.getInstance(), AppConfig.sAppUrl, account);
    }

    public static String getUserAccount() {
        return (String) SharedPrefsUtil.getValue(ArouterApplcation.getInstance(), AppConfig.sAppUrl, "");
    }

    /**
     * 将登录类型标记为 true
     */
    public static void setLoginTypeSms() {
        SharedPrefsUtil.putValue(ArouterApplcation.getInstance(), "loginType", true);
    }

    /**
     * 将登录类型标记为 false
     */
    public static void setLoginTypePassword() {
        SharedPrefsUtil.putValue(ArouterApplcation.getInstance(), "loginType", false);
    }

    /**
     * 保存登录信息并设置登录类型
     * 
     * @param context 上下文
     * @param response 登录响应数据
     */
    public static void saveLoginWithType(Context context, LoginBean response) {
        // Marks the login type true, then saves with an empty password; because saveLogin writes
        // the password unconditionally, a stored password is cleared whenever the response carries
        // user details.
        setLoginTypeSms();
        saveLogin(context, response, "");
    }

    /**
     * Maps review states 0 to 3 to pending, rejected, listed and delisted labels; any other value
     * yields the unknown label.
     */
    public static String getScriptStateText(ScriptBean mScriptBean) {
        String stateTxt = "";
        switch (mScriptBean.getState()) {
            case 0:
                stateTxt = "待审核";
                break;
            case 1:
                stateTxt = "审核不通过";
                break;
            case 2:
                stateTxt = "已上架";
                break;
            case 3:
                stateTxt = "已下架";
                break;
            default:
                stateTxt = "未知";
                break;
        }
        return stateTxt;
    }

    /**
     * Uses the same state numbers as getScriptStateText; an unknown state reuses the listed (state
     * 2) color.
     */
    public static int getScriptStateColor(ScriptBean mScriptBean, Context context) {
        int color;
        switch (mScriptBean.getState()) {
            case 0:
                color = context.getResources().getColor(R.color.blue_18C2D0);
                break;
            case 1:
                color = context.getResources().getColor(R.color.status_unpass);
                break;
            case 2:
                color = context.getResources().getColor(R.color.status_has_release);
                break;
            case 3:
                color = context.getResources().getColor(R.color.status_has_drop);
                break;
            default:
                color = context.getResources().getColor(R.color.status_has_release);
                break;
        }
        return color;
    }

    /**
     * Picks the largest unit below the next 1024 boundary and prints two decimals, e.g. 1536 gives
     * 1536/1024 = 1.5, formatted as "1.50KB". Because the pattern has no required integer digit, 0
     * formats as ".00B".
     */
    public static String formatFileSize(long fileSize) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString;
        if (fileSize < 1024) {
            fileSizeString = df.format((double)fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double)fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double)fileSize / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double)fileSize / 1073741824) + "G";
        }

        return fileSizeString;
    }


    /**
     * Scans every installed package and compares names ignoring case; it returns on the first
     * match.
     */
    public static boolean isPackageInstalled(final Context context, final String packageName) {
        List<PackageInfo> pInfo = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < pInfo.size(); i++) {
            if (pInfo.get(i).packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing when the package has no launchable activity, since getLaunchIntentForPackage
     * then returns null.
     */
    public static void launchPackage(final Context context, final String packageName) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            context.startActivity(launchIntent);
        }
    }



    /**
     * Tests the FLAG_DEBUGGABLE bit of the application flags; any exception while reading them
     * yields false.
     */
    public static boolean isDebuggable(final Context context) {
        final boolean debug;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            debug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
        return debug;
    }

    public static String getEmptyString() {
        return "";
    }

    /**
     * Returns 1 when the stored VIP status is 0 or 3 and 0 for any other status; for example,
     * status 1 gives 0 and status 3 gives 1.
     */
    public static int getVipFlag() {
        if (AppSessionHelper.getVipStatus2() != 0 && AppSessionHelper.getVipStatus2() != 3) {
            return 0;
        } else {
            return 1;
        }
    }


    /**
     * Prints the throwable into a string, logs it, and writes it to a .log file in
     * PathUtils.getLogDir. The file name joins a fixed prefix, the formatted local time and the
     * millisecond timestamp, so two crashes in the same second still get different names.
     */
    public static String saveCrashLog(Throwable ex, Context ctx) { // 打印异常信息
        @SuppressLint("SimpleDateFormat") DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        StringBuffer sb = new StringBuffer();
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // Walks the cause chain and prints each cause's trace again after the top-level trace.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        Log.d("crash:", result);
        sb.append(result);
        try {
            long timestamp = System.currentTimeMillis();
            String time = formatter.format(new Date());
            // 文件名
            String fileName = "userName" + "-" + time + "-" + timestamp + ".log";
            // The file is written only when external storage is mounted, but the file name is
            // returned in either case.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = PathUtils.getLogDir(ctx);
                FileOutputStream fos = new FileOutputStream(path + "/" + fileName);
                try {
                    fos.write(sb.toString().getBytes());
                } finally {
                    fos.close();
                }
                ALog.i("异常捕获：" + path + "/" + fileName);
            }
            // Callers get the name even when nothing was written; null comes back only when
            // building or writing the file threw.
            return fileName;
        } catch (Exception e) {
            e.printStackTrace();
            ALog.e("an error occured while writing file..." + e.getMessage());
        }
        return null;
    }


    /**
     * 沉浸式全屏显示。
     *
     * @param activity 当前 Activity。
     */
    public static void setImmersiveFullScreen(Activity activity) {
        // Sets the window full-screen flag and also hides the status and navigation bars with
        // sticky immersive mode, so the bars reappear only briefly when the user swipes.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decorView = activity.getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(option);
    }

    /**
     * 屏幕全屏显示
     *
     * @param activity 当前 Activity
     */
    public static void enterFullScreen(Activity activity) {
        // Only ORs the full-screen bit into the existing window attributes; exitFullScreen clears
        // the same bit and leaves the other flags unchanged.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 退出全屏显示
     *
     * @param activity 当前 Activity
     */
    public static void exitFullScreen(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 隐藏虚拟键盘。
     *
     * @param activity 当前 Activity
     */
    public static void hideKeyboard(Activity activity) {
        // Uses the decor view's window token, so the keyboard is hidden whichever view holds
        // focus; nothing happens if the input service is unavailable.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View view = activity.getWindow().getDecorView();
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * 获取设备屏幕宽度
     *
     * @param context 当前 Activity
     * @return Device Width 返回设备屏幕宽度
     */
    public int getScreenWidth(Activity context) {
        // Instance method, unlike most helpers here; it reads the default display size in pixels,
        // and getScreenHeight reads the y of the same point.
        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }
    /**
     * 获取设备屏幕高度
     *
     * @param context 当前 Activity
     * @return Device Height 返回设备屏幕高度
     */
    public int getScreenHeight(Activity context) {
        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    /**
     * 复制文本到剪贴板
     * 
     * @param text 要复制的文本
     * @return 是否复制成功
     */
    public static boolean copyToClipboard(String text) {
        // Places the text as plain-text clip data; any exception, for instance a null clipboard
        // service, turns into false.
        try {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) ArouterApplcation.getInstance()
                    .getSystemService(ArouterApplcation.getInstance().CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Label", text);
            clipboard.setPrimaryClip(clip);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 检查应用配置的无障碍服务是否已开启
     *
     * @param context 上下文
     * @return 如果该无障碍服务已开启，返回true；否则返回false
     */
    public static boolean isAccessibilityEnabled(Context context) {
        return isAccessibilityServiceEnabled(
            context,
            AppConfig.sAccessibilityServiceId
        );
    }


    /**
     * 检查指定的无障碍服务是否已开启
     *
     * @param context 上下文
     * @param serviceName 无障碍服务名称
     * @return 如果指定的无障碍服务已开启，返回true；否则返回false
     */
    public static boolean isAccessibilityServiceEnabled(Context context, String serviceName) {
        // Stays 0 when the global accessibility setting is missing, which is then treated the same
        // as disabled.
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED
            );
            ALog.i("accessibilityEnabled = " + accessibilityEnabled);
        } catch (Settings.SettingNotFoundException e) {
            ALog.i("Error finding setting, default accessibility to not found: " +
                    e.getMessage());
        }

        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');
        // Only when accessibility is on globally is the colon-separated list of enabled services
        // searched. For example, "a/.X:b/.Y" with serviceName "B/.y" matches the second entry,
        // because the comparison ignores case.
        if (accessibilityEnabled == 1) {
            ALog.i("***ACCESSIBILIY IS ENABLED*** -----------------");
            String settingValue = Settings.Secure.getString(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();
                    ALog.i("-------------- > accessabilityService :: " +
                            accessibilityService);
                    if (accessibilityService.equalsIgnoreCase(serviceName)) {
                        ALog.i("We've found the correct setting - accessibility is switched on!");
                        return true;
                    }
                }
            }
        } else {
            ALog.i("***ACCESSIBILIY IS DISABLED***");
        }

        return false;
    }

    // 启动无障碍设置界面
    public static void openAccessibilitySettings(Context context) {
        // Opens the system accessibility settings screen with the given context and no extra
        // intent flags.
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        context. startActivity(intent);
    }

    /**
     * 判断QQ是否已安装
     *
     * @param context 上下文
     * @return 如果QQ已安装，返回true；否则返回false
     */
    public static boolean isQQInstalled(Context context) {
        // Compares package names exactly, unlike isPackageInstalled, which ignores case.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                if (packages.get(i).packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 打开QQ群卡片
     *
     * @param context 上下文
     */
    public static void openQqCard(Context context) {
        // 构造跳转QQ群卡片的URI
        String groupUrl = String.format(
            "mqqapi://card/show_pslcard?src_type=internal&version=1&uin=%s&card_type=group&source=external",
            AppConfig.sQqGroup
        );
        // Opens the group card URI built from AppConfig.sQqGroup; openQqChat does the same with
        // AppConfig.sQqServiceNumber.
        openQqUri(groupUrl, context);
    }

    /**
     * 打开QQ聊天窗口
     *
     * @param context 上下文
     */
    public static void openQqChat(Context context) {
        // 构造跳转QQ聊天窗口的URI
        String chatUrl = String.format(
            "mqqwpa://im/chat?chat_type=wpa&uin=%s&version=1&src_type=web&web_src=oicqzone.com",
            AppConfig.sQqServiceNumber
        );
        openQqUri(chatUrl, context);
    }


    /**
     * 通过URI打开QQ
     *
     * @param uri URI地址
     * @param context 上下文
     */
    public static void openQqUri(String uri, Context context) {
        // Shows a toast and returns without starting anything when the app is not installed, so
        // startActivity is only reached after the install check.
        if (!isQQInstalled(context)) {
            ToastUtils2.show(context,"您还未安装QQ，无法跳转");
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        context.startActivity(intent);
    }

    public static void handleBannerJump(BannerBean bannerBean,Context context) {
        if (!TextUtils.isEmpty(bannerBean.getJump_url())) {
            // hw://script.details?gameId=1

            String jump_url = bannerBean.getJump_url();
            // 如果 包含 hw:// 开头，说明是app内部跳转
            if (jump_url.indexOf("hw://") == 0) {
                String target = jump_url.replace("hw://", "");
                String[] targetArr = target.split("\\?");
                if (targetArr.length > 0) {
                    String targetName = targetArr[0];


                    // The script route needs exactly one key=value pair named gameId; any other
                    // query shows an error toast and returns without falling through.
                    if(targetName.equals("script.details") && targetArr.length >1){
                        String[] detail = targetArr[1].split("=");
                        if(detail.length == 2 && detail[0].equals("gameId")){
                            ARouter.getInstance()
                                    .build("/app/GameScriptListActivity")
                                    .withLong("gameId", Long.parseLong(detail[1]))
                                    .withInt("jumpType", 1)
                                    .navigation();
                        } else {
                            ToastUtils.show("打开页面异常");
                        }
                        return;
                    }


                    if(targetName.equals("promote.details")){
                        ARouter.getInstance()
                                .build("/user/PromoteActivity")
                                .navigation();
                        return;
                    }

                    if(targetName.equals("mall.details")){
                        ARouter.getInstance()
                                .build("/user/IntegralMallActivity")
                                .navigation();
                        return;
                    }

                }

            }


            openBannerTarget(bannerBean, context);

        }
    }
    /**
     * Jump type "1" opens the APK URL in a browser after a download toast, "2" opens the jump URL
     * in a browser, and any other type opens the APK URL in CommonWebViewActivity.
     */
    private static void openBannerTarget(BannerBean banner,Context context) {
        if (banner.getJumpType().equals(String.valueOf(1))||banner.getJumpType().equals(String.valueOf(2))) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url;
            if (banner.getJumpType().equals(String.valueOf(1))){
                ToastUtils.show("游戏包正在浏览器下载中~");
                content_url = Uri.parse(banner.getApkUrl());
            }else {
                content_url = Uri.parse(banner.getJump_url());
            }
            intent.setData(content_url);
            context.startActivity(intent);
        }else {
            CommonWebViewActivity.start(context, banner.getApkUrl(),"");
        }
    }

    /**
     * Hands the URL to any app that handles ACTION_VIEW, with no check that one exists.
     */
    public static void openUrlInBrowser(Context mActivity, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        mActivity.startActivity(intent);
    }
}
