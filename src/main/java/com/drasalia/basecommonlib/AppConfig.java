package com.drasalia.basecommonlib;

import com.drasalia.basecommonlib.bean.IntegralMemberBean;

/**
 * Build and flavour settings, shared by every module, plus a few globals that screens write at run time.
 * Server addresses are settings: they point at this machine unless a system property names another.
 */
public class AppConfig {
    /** Base URL of the backend (ends with "/"); system property shahe.api.url. */
    public static String sApiUrl = System.getProperty("shahe.api.url", "http://127.0.0.1:8990/");
    /** Brand name shown in titles, agreements and notifications. */
    public static String sBrandName = "Shahe";
    public static String sAppName = "Shahe";

    // web pages opened in CommonWebViewActivity, served by the backend
    public static String sHelpUrl = sApiUrl + "h5/help.html";
    public static String sUserAgreementUrl = sApiUrl + "h5/user-agreement.html";
    public static String sPrivacyUrl = sApiUrl + "h5/privacy.html";
    public static String sCustomerServiceUrl = sApiUrl + "h5/customer-service.html";
    public static String sVipAgreementUrl = sApiUrl + "h5/vip-agreement.html";
    public static String HELP_PAGE_URL = sHelpUrl;
    public static String CUSTOMER_SERVICE_URL = sCustomerServiceUrl;

    // QQ contact numbers (placeholders) and the channel tag that picks the statistics number
    public static String sQqGroup = "100000";
    public static String sQqServiceNumber = "100001";
    public static String qqGroup = sQqGroup;
    public static String qqServer = sQqServiceNumber;
    public static String sChannelTag = "lanberix1";
    /** Accessibility service id ("package/class") checked in Settings.Secure. */
    public static String sAccessibilityServiceId = "com.torvenix.shahe/com.zaldetec.kaifaban.guagua.service.ScriptAccessibilityService";

    // preference keys
    public static final String sClickMall = "click_mall";
    public static final String sLoginAvatar = "login_avatar";
    public static final String sLoginBirthday = "login_birthday";
    public static final String sLoginId = "login_id";
    public static final String sLoginNickname = "login_nickname";
    public static final String sLoginSex = "login_sex";
    public static final String sVipEndTime = "vip_end_time";
    public static final String sVipStatus = "vip_status";
    public static final String sDeveloperStatus = "developer_status";
    public static final String sRealNameAuth = "real_name_auth";
    public static final String sUsernameStatus = "username_status";
    public static final String sRunType = "run_type";
    public static final String sAppUrl = "app_url";

    /** Index into the environment-dependent string arrays (ViewTextUtils). */
    public static int sEnvMode = 0;
    /** Brand variant: 0 main, 1 second brand. */
    public static int sUrlMode = 0;
    /** The productId request parameter. */
    public static int PRODUCT_ID = 6;
    /** Floating-window icons. */
    public static int sLargeIcon = R.drawable.ic_launcher;
    public static int sSmallIcon = R.drawable.ic_launcher;

    public static boolean debugEnabled = false;
    /** Login mode (with the sandbox tab); false is the no-login mode. */
    public static boolean sLoginEnabled = true;
    public static boolean qrCodePayEnabled = false;
    public static boolean qrCodePayDefault = false;
    public static boolean testMode = false;
    /** Online payment; false sends buyers to the official website instead. */
    public static boolean sPayEnabled = true;
    public static boolean sUseMainPayKey = true;
    public static boolean screenCaptureEnabled = false;
    public static boolean shouldResetCore = false;
    public static boolean showBanner = true;

    // written at run time
    public static IntegralMemberBean vipPriceConfig = new IntegralMemberBean();
}
