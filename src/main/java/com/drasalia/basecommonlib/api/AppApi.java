package com.drasalia.basecommonlib.api;

import android.content.Context;

import com.drasalia.basecommonlib.bean.BannerBean;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.utils.AppInfoUtils;
import com.drasalia.basecommonlib.utils.DateUtil;
import com.drasalia.basecommonlib.utils.SharedPrefsUtil;
import com.example.arouter.ArouterApplcation;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Session and flag facade of the newer shell; it hands on to AppSessionHelper and the preferences.
 */
public class AppApi {
    private static final String KEY_SIGN_IN_DATE = "sign_in_date";
    private static final String KEY_ONE_START_UP = "one_start_up_config";

    private static Context app() {
        return ArouterApplcation.getInstance();
    }

    private static Object get(String key, Object def) {
        return SharedPrefsUtil.getValue(app(), key, def);
    }

    private static void put(String key, Object value) {
        SharedPrefsUtil.putValue(app(), key, value);
    }

    public static boolean isLogin() {
        return AppSessionHelper.isLoggedIn();
    }

    public static int getVipStatus() {
        return AppSessionHelper.getVipStatus2();
    }

    public static String getVipEndTime() {
        return AppSessionHelper.getVipEndTime2();
    }


    public static int getUserID() {
        return AppSessionHelper.getUserId2();
    }

    public static String getPhone() {
        return AppSessionHelper.getMobile();
    }

    public static String getRunType() {
        return AppSessionHelper.getStorageMode();
    }

    public static void setShaheFenbianLvType(int type) {
        AppSessionHelper.setShaheFenbianLvType(type);
    }

    public static boolean checkWza(Context context) {
        return AppSessionHelper.isAccessibilityEnabled(context);
    }

    public static void startAccessibility(Context context) {
        AppSessionHelper.openAccessibilitySettings(context);
    }

    public static void jumpQQServer(Context context) {
        AppSessionHelper.openQqChat(context);
    }

    public static void jumpQQGroup(Context context, String group) {
        AppSessionHelper.openQqCard(context);
    }

    public static void bannerJump(BannerBean banner, Context context, String source) {
        TCAgent.onEvent(context, source, banner.getJump_url());
        AppSessionHelper.handleBannerJump(banner, context);
    }

    public static void openUrl(Context context, String url) {
        AppSessionHelper.openUrlInBrowser(context, url);
    }

    public static void installApk(Context context, File file) {
        AppInfoUtils.installApk(context, file.getPath());
    }

    /** Today's date, so that the sign-in reminder shows once a day. */
    public static void saveSignInDate() {
        put(KEY_SIGN_IN_DATE, DateUtil.formatDate(new Date(), "yyyy-MM-dd"));
    }

    public static Map<String, String> getTDDefaultGroup() {
        Map<String, String> group = new HashMap<>();
        group.put("userId", String.valueOf(getUserID()));
        group.put("vipStatus", String.valueOf(getVipStatus()));
        return group;
    }

    public static String getOneStartUpConfig() {
        return (String) get(KEY_ONE_START_UP, "");
    }

    public static void saveOneStartUpConfig(String config) {
        put(KEY_ONE_START_UP, config);
    }
}
