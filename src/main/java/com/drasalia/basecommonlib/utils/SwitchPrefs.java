package com.drasalia.basecommonlib.utils;

import com.example.arouter.ArouterApplcation;

/** On/off settings, kept in the app's shared preferences. */
public class SwitchPrefs {
    public static void putSwitch(String key, boolean on) {
        SharedPrefsUtil.putValue(ArouterApplcation.getInstance(), key, on);
    }
}
