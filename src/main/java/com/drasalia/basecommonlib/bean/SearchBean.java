package com.drasalia.basecommonlib.bean;

/** One search result: a game with scripts. */
public class SearchBean {
    private long id;
    private String name;
    private String icon;
    private int scriptNum;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getScriptNum() {
        return scriptNum;
    }
}
