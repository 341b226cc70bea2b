package com.drasalia.basecommonlib.utils;

import java.util.Map;

public class MD5Util {

    public static Map<String, Object> getPublicParams() {
        return PublicParamsUtil.getPublicParams();
    }
}
