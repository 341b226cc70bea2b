package com.drasalia.basecommonlib.bean;

/** One promoted user. */
public class IncomePromoteBean {
    private String username;
    private int integral;
    private String createTime;

    public String getUsername() {
        return username;
    }

    public int getIntegral() {
        return integral;
    }

    public String getCreateTime() {
        return createTime;
    }
}
