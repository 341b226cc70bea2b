package com.drasalia.basecommonlib.utils;

/** Search histories: comma lists in the preferences, newest first (see SharedPrefsUtil.addToList). */
public class SPUtils {

    public static void addRecoding(String term, String listKey) {
        SharedPrefsUtil.addToList(term, listKey);
    }

    public static void deleteRecording(String listKey) {
        SharedPrefsUtil.clearValue(listKey);
    }

    public static String getSearchRecording(String listKey) {
        return SharedPrefsUtil.getString(listKey);
    }
}
