// Stand-in for the sandbox layer's MultiplePackageAppData: an app installed into the sandbox for another user (the engine stand-in keeps the main user only, so none is made).
package com.syvimex.bean;

import android.content.Context;

import com.torvenix.shahe.remote.InstalledAppInfo;

public class MultiplePackageAppData implements AppData {
    public InstalledAppInfo appInfo;
    public int userId;
    public long gameId;
    public int scriptNum;
    public boolean isLoading;

    @Override
    public String getName(Context context) {
        return appInfo.getLabel();
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void setScriptNum(int scriptNum) {
        this.scriptNum = scriptNum;
    }

    @Override
    public void setGameId(long gameId) {
        this.gameId = gameId;
    }
}
