package com.drasalia.basecommonlib.utils;

import com.drasalia.basecommonlib.session.AppSessionHelper;

/** The login token for the start of the app: prepareToken() reads the saved one, getToken() gives it. */
public class TokenHelper {
    private static String token = "";

    public static void prepareToken() {
        token = AppSessionHelper.getToken2();
    }

    public static String getToken() {
        return token;
    }
}
