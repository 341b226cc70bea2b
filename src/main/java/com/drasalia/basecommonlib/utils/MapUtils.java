package com.drasalia.basecommonlib.utils;

import java.util.Map;

public class MapUtils {

    public static Map<String, Object> createParams() {
        return PublicParamsUtil.getPublicParams();
    }

    public static Map<String, Object> newParamMap() {
        return PublicParamsUtil.getPublicParams();
    }

    public static Map<String, Object> getPublicParams() {
        return PublicParamsUtil.getPublicParams();
    }

    public static String sign(String text) {
        return PublicParamsUtil.getSign(text);
    }
}
