package com.drasalia.basecommonlib.bean;

/** Latest app version; forceUpdateState 1 forces the update, dialogFrequency 2 asks once a day. */
public class VersionInfoBean {
    private int forceUpdateState;
    private String updateLog;
    private String versionName;
    private String size;
    private String downloadUrl;
    private int dialogFrequency;

    public int getForceUpdateState() {
        return forceUpdateState;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getSize() {
        return size;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getDialogFrequency() {
        return dialogFrequency;
    }
}
