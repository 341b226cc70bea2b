package com.drasalia.basecommonlib.bean;

/** A configuration value, encoded by the server. */
public class SingleKeyBean {
    private String value;

    public String getValue() {
        return value;
    }
}
