package com.drasalia.basecommonlib.entity;

/** Sticky event: the user's data changed; loadUserInfo asks for a fresh login answer. */
public class UpdateInfo {
    private boolean loadUserInfo;

    public UpdateInfo() {
    }

    public UpdateInfo(boolean loadUserInfo) {
        this.loadUserInfo = loadUserInfo;
    }

    public boolean isLoadUserInfo() {
        return loadUserInfo;
    }
}
