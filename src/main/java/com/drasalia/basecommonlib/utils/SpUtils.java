package com.drasalia.basecommonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.arouter.ArouterApplcation;

import java.util.ArrayList;
import java.util.List;

/**
 * Preferences: single values in the app's shared store (SharedPrefsUtil), and string lists, each in
 * its own preferences file named by the list key (its size under sizeKey, items under itemPrefix + index).
 */
public class SpUtils {
    public static long getLong(String key) {
        return (Long) SharedPrefsUtil.getValue(ArouterApplcation.getInstance(), key, 0L);
    }

    public static void putLong(String key, long value) {
        SharedPrefsUtil.putValue(ArouterApplcation.getInstance(), key, value);
    }

    public static void remove(String key) {
        SharedPrefsUtil.remove(ArouterApplcation.getInstance(), key);
    }

    public static List<String> getList(String key, String sizeKey, String itemPrefix) {
        SharedPreferences prefs = listPrefs(key);
        int size = prefs.getInt(sizeKey, 0);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add(prefs.getString(itemPrefix + i, null));
        }
        return list;
    }

    public static void putList(String key, String sizeKey, String itemPrefix, List<String> list) {
        SharedPreferences.Editor editor = listPrefs(key).edit().clear();
        editor.putInt(sizeKey, list.size());
        for (int i = 0; i < list.size(); i++) {
            editor.putString(itemPrefix + i, list.get(i));
        }
        editor.apply();
    }

    public static void clearList(String key) {
        listPrefs(key).edit().clear().apply();
    }

    private static SharedPreferences listPrefs(String key) {
        return ArouterApplcation.getInstance().getSharedPreferences(key, Context.MODE_PRIVATE);
    }
}
