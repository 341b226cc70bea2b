// Stand-in for the sandbox layer's PackageAppData: an app installed into the sandbox for the main user.
package com.syvimex.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.torvenix.shahe.remote.InstalledAppInfo;

public class PackageAppData implements AppData {
    public String packageName;
    public String name;
    public Drawable icon;
    public long gameId;
    public int scriptNum;
    public boolean isLoading;
    public boolean isFirstOpen;
    public boolean fastOpen;
    public boolean hasMatchedLocal;

    public PackageAppData(InstalledAppInfo info) {
        packageName = info.packageName;
        name = info.getLabel();
        icon = info.getIcon();
    }

    @Override
    public String getName(Context context) {
        return name;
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

    public void setHasMatchedLocal(boolean hasMatchedLocal) {
        this.hasMatchedLocal = hasMatchedLocal;
    }
}
