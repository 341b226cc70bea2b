package com.drasalia.basecommonlib.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Reads the cloud-phone credential file ("token,deviceNumber"). Its real encoding belongs to the
 * cloud-phone host and is not known here; this build uses plain Base64 for the file. Content that
 * is not Base64 gives "".
 */
public class CipherUtils {
    public static String decode(String text) {
        try {
            return new String(Base64.decode(text.trim(), Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
