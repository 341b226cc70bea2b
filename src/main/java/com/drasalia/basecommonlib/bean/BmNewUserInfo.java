package com.drasalia.basecommonlib.bean;

/** User detail as returned by token. */
public class BmNewUserInfo {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
