package com.drasalia.basecommonlib.utils;

/** String helpers for names and ids coming from the server. */
public class StringUtils2 {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static String safeString(String text) {
        return text == null ? "" : text;
    }

    public static String formatName(String name) {
        return safeString(name).trim();
    }

    /** Game names arrive from the backend as plain text, so there is nothing to undo. */
    public static String decode(String text) {
        return safeString(text);
    }
}
