package com.drasalia.basecommonlib.utils;

import com.drasalia.basecommonlib.rootcheck.RootChecker;

/** The root check under the name the old run-mode picker uses. */
public class RootUtils {
    public static boolean isRoot() {
        return RootChecker.isRooted();
    }
}
