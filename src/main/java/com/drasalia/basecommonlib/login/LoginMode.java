package com.drasalia.basecommonlib.login;

import android.content.Context;

import com.drasalia.basecommonlib.AppConfig;

/** Whether a fresh login's token is kept: not in the no-login mode, whose session is not the user's own. */
public class LoginMode {
    public static boolean skipTokenSave(Context context) {
        return !AppConfig.sLoginEnabled;
    }
}
