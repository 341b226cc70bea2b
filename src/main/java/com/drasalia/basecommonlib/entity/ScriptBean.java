/*
 * Holds one script record as a mutable, Serializable bean: who published it, which game it belongs
 * to, its name, fee state, URL, trial time, description, timestamps, state and the game's alias
 * list. Values are read and written only through getters and setters, and nothing is computed or
 * checked on the way in. When Gson fills it, keys match field names. The one exception is the
 * nested GameAliasListBean, which maps the JSON key gameId onto its own gameIdX field.
 */
package com.drasalia.basecommonlib.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @描述: item script 存储所有关于script的信息
 */
public class ScriptBean implements Serializable {
    /**
     * Set only through its setter: the twelve-argument constructor does not take it, and toString
     * does not print it.
     */
    private String lastModifiedTime;
    private String gameName;
    public void setLastModifiedTime(String lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public String getLastModifiedTime() {
        return lastModifiedTime;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }


    /**
     * gameId is a long here, while each alias entry stores its game id as an int under the same
     * JSON key gameId.
     */
    private long id;
    private long userId;
    private long gameId;
    private String avatar;
    private String nickname;
    private String username;
    private String scriptName;
    private int feeState;
    private String scriptUrl;
    /**
     * Kept as a long with no unit stated in this class; createTime and lastModifiedTime, by
     * contrast, stay as raw strings and are not parsed here.
     */
    private long trialTime;
    private String introduce;
    private String createTime;

    private String gameIcon;
    /**
     * Defaults to 0, is not set by the twelve-argument constructor, and is printed by toString.
     */
    private int state;
    private List<GameAliasListBean> gameAliasList;

    public ScriptBean() {
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Fills the twelve core fields only; gameName, gameIcon, lastModifiedTime, state and
     * gameAliasList keep null or 0 until their setters run.
     */
    public ScriptBean(long id, long userId, long gameId, String avatar, String nickname, String username, String scriptName, int feeState, String scriptUrl, long trialTime, String introduce, String createTime) {
        this.id = id;
        this.userId = userId;
        this.gameId = gameId;
        this.avatar = avatar;
        this.nickname = nickname;
        this.username = username;
        this.scriptName = scriptName;
        this.feeState = feeState;
        this.scriptUrl = scriptUrl;
        this.trialTime = trialTime;
        this.introduce = introduce;
        this.createTime = createTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getScriptName() {
        return scriptName;
    }

    public void setScriptName(String scriptName) {
        this.scriptName = scriptName;
    }

    public int getFeeState() {
        return feeState;
    }

    public void setFeeState(int feeState) {
        this.feeState = feeState;
    }

    public String getScriptUrl() {
        return scriptUrl;
    }

    public void setScriptUrl(String scriptUrl) {
        this.scriptUrl = scriptUrl;
    }

    public long getTrialTime() {
        return trialTime;
    }

    public void setTrialTime(long trialTime) {
        this.trialTime = trialTime;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // Lists every field except lastModifiedTime and gameAliasList, so two beans that print the
        // same may still differ in those two.
        return "ScriptBean{" +
                "id=" + id +
                ", userId=" + userId +
                ", gameId=" + gameId +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", gameName='" + gameName + '\'' +
                ", username='" + username + '\'' +
                ", scriptName='" + scriptName + '\'' +
                ", feeState=" + feeState +
                ", scriptUrl='" + scriptUrl + '\'' +
                ", trialTime=" + trialTime +
                ", introduce='" + introduce + '\'' +
                ", createTime='" + createTime + '\'' +
                ", gameIcon='" + gameIcon + '\'' +
                ", state=" + state +
                '}';
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by every holder of
     * this bean.
     */
    public List<GameAliasListBean> getGameAliasList() {
        return gameAliasList;
    }

    public void setGameAliasList(List<GameAliasListBean> gameAliasList) {
        this.gameAliasList = gameAliasList;
    }

    /**
     * One alias entry for the script's game, held as an element of gameAliasList.
     */
    public static class GameAliasListBean {
        /**
         * SerializedName makes Gson read and write this field under the JSON key gameId, so code
         * uses getGameIdX while the payload says gameId. Renaming the field keeps the key, but
         * editing the annotation changes it.
         */
        @SerializedName("gameId")
        private int gameIdX;
        private String name;

        public int getGameIdX() {
            return gameIdX;
        }

        public void setGameIdX(int gameIdX) {
            this.gameIdX = gameIdX;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
