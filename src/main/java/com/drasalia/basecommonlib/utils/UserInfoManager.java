package com.drasalia.basecommonlib.utils;

import com.drasalia.basecommonlib.session.AppSessionHelper;

/** The signed-in user; getInstance() reads the saved session afresh (userId 0: nobody). */
public class UserInfoManager {
    private static final UserInfoManager INSTANCE = new UserInfoManager();
    public int userId;

    public static UserInfoManager getInstance() {
        INSTANCE.userId = AppSessionHelper.getUserId2();
        return INSTANCE;
    }
}
