package com.drasalia.basecommonlib.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The screens that registered themselves while they live. */
public class AppLifecycle {
    private static final AppLifecycle INSTANCE = new AppLifecycle();
    private final List<Activity> activities = new ArrayList<>();

    public static AppLifecycle getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }
}
