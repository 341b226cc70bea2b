package com.drasalia.basecommonlib.bean;

/** Result of trading points for VIP days. */
public class ExchangeVipBean {
    private int vipType;
    private String vipEndTime;

    public int getVipType() {
        return vipType;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }
}
