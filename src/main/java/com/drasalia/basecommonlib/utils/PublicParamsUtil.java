package com.drasalia.basecommonlib.utils;

import android.content.Context;

import com.drasalia.basecommonlib.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters every request carries (platform, product, statistics number, terminal), in a
 * new mutable map that the caller adds its own keys to. All the builders give the same set.
 */
public class PublicParamsUtil {

    public static Map<String, Object> getPublicParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("platformId", 6);
        params.put("productId", AppConfig.PRODUCT_ID);
        params.put("statisticsNo", AppInfoUtils.getAkId());
        params.put("terminal", "android");
        return params;
    }

    public static Map<String, Object> getPublicParams(Context context) {
        return getPublicParams();
    }

    public static Map<String, Object> getCommonParams() {
        return getPublicParams();
    }

    public static Map<String, Object> getCommonParams(Context context) {
        return getPublicParams();
    }

    public static Map<String, Object> getParams() {
        return getPublicParams();
    }

    public static Map<String, Object> getContextParams(Context context) {
        return getPublicParams();
    }

    public static Map<String, Object> buildParams() {
        return getPublicParams();
    }

    public static Map<String, Object> buildParams(Context context) {
        return getPublicParams();
    }

    public static Map<String, Object> commonParams(Context context) {
        return getPublicParams();
    }

    /** MD5 of the text, lower-case hex; callers upper-case it. */
    public static String getSign(String text) {
        return DeviceIdUtils.md5Hex(text, false);
    }
}
