package com.drasalia.basecommonlib.bean;

import com.drasalia.basecommonlib.entity.ScriptBean;
import java.util.List;

/** An automation column: a script run in a daily time window. */
public class WoolColumnBean {
    private String name;
    private String scriptName;
    private String packageName;
    private String versionNo;
    private long gameId;
    private String strategyTitle;
    private List<ScriptBean.GameAliasListBean> gameAliases;
    private int obstacles;
    private int sandbox;
    private int feeState;
    private int customTime;
    private String startTime;
    private String endTime;
    private String settingStartTime;
    private String settingEndTime;
    private int duration;
    /** Where the column's app can be downloaded. */
    private String downloadUrl;

    public String getName() {
        return name;
    }

    public String getScriptName() {
        return scriptName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public long getGameId() {
        return gameId;
    }

    public String getStrategyTitle() {
        return strategyTitle;
    }

    public List<ScriptBean.GameAliasListBean> getGameAliases() {
        return gameAliases;
    }

    public int getObstacles() {
        return obstacles;
    }

    public int getSandbox() {
        return sandbox;
    }

    public int getFeeState() {
        return feeState;
    }

    public int getCustomTime() {
        return customTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSettingStartTime() {
        return settingStartTime;
    }

    public void setSettingStartTime(String settingStartTime) {
        this.settingStartTime = settingStartTime;
    }

    public String getSettingEndTime() {
        return settingEndTime;
    }

    public void setSettingEndTime(String settingEndTime) {
        this.settingEndTime = settingEndTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
