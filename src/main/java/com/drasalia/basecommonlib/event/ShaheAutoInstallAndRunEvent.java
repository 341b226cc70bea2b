package com.drasalia.basecommonlib.event;

import com.drasalia.basecommonlib.entity.AppInfoLite;

import java.util.ArrayList;

/** Asks the sandbox tab to install these apps and run the game. */
public class ShaheAutoInstallAndRunEvent {
    private ArrayList<AppInfoLite> appList;
    private String gameName;

    public ShaheAutoInstallAndRunEvent(ArrayList<AppInfoLite> appList, String gameName) {
        this.appList = appList;
        this.gameName = gameName;
    }

    public ArrayList<AppInfoLite> getAppList() {
        return appList;
    }

    public String getGameName() {
        return gameName;
    }
}
