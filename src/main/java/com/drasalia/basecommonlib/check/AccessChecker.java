package com.drasalia.basecommonlib.check;

import android.content.Context;

import com.drasalia.basecommonlib.utils.BmNetWorkUtils;
import com.drasalia.basecommonlib.utils.ToastUtils;

/** Checks made before a script is run: the device must be online (scripts are fetched and checked on the server). */
public class AccessChecker {
    private static final AccessChecker INSTANCE = new AccessChecker();

    public static AccessChecker getInstance() {
        return INSTANCE;
    }

    public boolean checkAccess(Context context) {
        if (!BmNetWorkUtils.isNetworkAvailable()) {
            ToastUtils.show("网络不可用，请检查网络后重试");
            return false;
        }
        return true;
    }
}
