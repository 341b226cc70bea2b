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
    private static final String KEY_OPEN_WOOL = "open_wool";
    private static final String KEY_OPEN_INTEGRAL = "open_integral";
    private static final String KEY_GIVING_HINT = "giving_hint";
    private static final String KEY_EXISTENCE_RECORD = "existence_record";
    private static final String KEY_HOME_DATA = "home_data_json";
    private static final String KEY_HOME_BANNER = "home_banner_json";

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

    public static String getUserAvatar() {
        return AppSessionHelper.getAvatar2();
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

    public static boolean isFirstOpenWool() {
        return !(boolean) get(KEY_OPEN_WOOL, false);
    }

    public static void openWool() {
        put(KEY_OPEN_WOOL, true);
    }

    public static boolean isFirstIntegralWool() {
        return !(boolean) get(KEY_OPEN_INTEGRAL, false);
    }

    public static void openIntegral() {
        put(KEY_OPEN_INTEGRAL, true);
    }

    public static void saveGivingHint(boolean shown) {
        put(KEY_GIVING_HINT, shown);
    }

    public static boolean getGivingHintState() {
        return (boolean) get(KEY_GIVING_HINT, false);
    }

    public static void saveExistenceRecord() {
        put(KEY_EXISTENCE_RECORD, true);
    }

    public static boolean isExistenceRecord() {
        return (boolean) get(KEY_EXISTENCE_RECORD, false);
    }

    public static String getHomeDataJson() {
        return (String) get(KEY_HOME_DATA, "");
    }

    public static String getHomeBannerJson() {
        return (String) get(KEY_HOME_BANNER, "");
    }

    public static void cacheHomeBanner(String json) {
        put(KEY_HOME_BANNER, json);
    }
}
