package com.drasalia.basecommonlib.utils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The packages installed in the sandbox, as the app's cache last saw them. */
public class AppCacheUtils {
    private static final Set<String> PACKAGES = Collections.synchronizedSet(new HashSet<>());

    public static void addPackage(String packageName) {
        PACKAGES.add(packageName);
    }

    public static void removePackage(String packageName) {
        PACKAGES.remove(packageName);
    }
}
