package com.drasalia.basecommonlib.utils;

/** A URL as the loaders take it: trimmed, with a scheme. */
public class UrlUtils {
    public static String formatUrl(String url) {
        if (url == null) {
            return "";
        }
        url = url.trim();
        return url.isEmpty() || url.contains("://") ? url : "http://" + url;
    }
}
