package com.drasalia.basecommonlib.bean;

/** Guide link of a column and the tier it needs: woolVipType 4 CIP, 1 VIP, else SVIP. */
public class WoolLinkBean {
    private String woolStrategyLink;
    private int woolVipType;

    public String getWoolStrategyLink() {
        return woolStrategyLink;
    }

    public int getWoolVipType() {
        return woolVipType;
    }
}
