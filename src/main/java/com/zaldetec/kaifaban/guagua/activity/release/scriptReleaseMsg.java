package com.zaldetec.kaifaban.guagua.activity.release;

/** A published script's release fields, as the release server sends them. */
public class scriptReleaseMsg {
    public String id = "";
    public String name = "";
    public String gameid = "";
    public String stage = "";
    public String fee_type = "";
    public String fee_price = "";
    public String introduce = "";
    public String uid = "";
    public String testTime = "";
    public String tuiGuang = "";
}
