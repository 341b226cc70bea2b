package com.drasalia.basecommonlib.bean;

/** One VIP opening or activation record. */
public class ActivationRecordBean {
    private String name;
    private String way;
    private String createTime;

    public String getName() {
        return name;
    }

    public String getWay() {
        return way;
    }

    public String getCreateTime() {
        return createTime;
    }
}
