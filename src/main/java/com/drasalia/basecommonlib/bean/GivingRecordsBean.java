package com.drasalia.basecommonlib.bean;

/** Gift record: vipType 0 none, 1 VIP, 2 SVIP; givingIsOrNot 1 when points were given. */
public class GivingRecordsBean {
    private int vipType;
    private int givingIsOrNot;

    public int getVipType() {
        return vipType;
    }

    public int getGivingIsOrNot() {
        return givingIsOrNot;
    }
}
