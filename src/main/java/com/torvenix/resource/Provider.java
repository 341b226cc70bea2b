package com.torvenix.resource;

import com.drasalia.basecommonlib.AppConfig;

/**
 * The app's configured values by key. API_DOMAIN, the MOD service's base URL (ending in "/"), is a
 * setting: the system property shahe.mod.url, else the backend's own address.
 */
public class Provider {

    public static String getValue(String key) {
        if ("API_DOMAIN".equals(key)) {
            return System.getProperty("shahe.mod.url", AppConfig.sApiUrl);
        }
        return null;
    }
}
