package com.drasalia.basecommonlib.entity.response;

import com.drasalia.basecommonlib.entity.ScriptBean;

import java.util.List;

/** A page of the scripts of one game, with the game's name and icon. */
public class GameScriptListResponse1 {
    private String gameName;
    private String gameIcon;
    private List<ScriptBean> list;

    public String getGameName() {
        return gameName;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public List<ScriptBean> getList() {
        return list;
    }
}
