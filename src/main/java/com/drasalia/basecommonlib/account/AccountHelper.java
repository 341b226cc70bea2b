package com.drasalia.basecommonlib.account;

import android.content.Context;

import com.drasalia.basecommonlib.login.LoginMode;

/** The token-save gate under the name the reset screen uses; hands on to LoginMode. */
public class AccountHelper {
    public static boolean isLoginBlocked(Context context) {
        return LoginMode.skipTokenSave(context);
    }
}
