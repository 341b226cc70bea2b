package com.drasalia.basecommonlib.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Decodes the config values the backend sends (api/public/v1/config/key). Here they travel in the
 * plain Base64 encoding that the backend stand-in writes them in.
 */
public class CryptoUtils {
    public static String decrypt(String value) {
        if (value == null) {
            return null;
        }
        return new String(Base64.decode(value, Base64.DEFAULT), Charset.forName("UTF-8"));
    }
}
