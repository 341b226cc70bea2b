package com.drasalia.basecommonlib.bean;

/** A refreshed token; expiresIn in seconds. */
public class RefreshTokenInfo {
    private String token;
    private int expiresIn;

    public String getToken() {
        return token;
    }

    public int getExpiresIn() {
        return expiresIn;
    }
}
