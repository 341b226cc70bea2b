package com.drasalia.basecommonlib.bean;

/** One points income or spending entry. */
public class IntegralDetailBean {
    private String remark;
    private int amount;
    private String transFlag;
    private String createTime;

    public String getRemark() {
        return remark;
    }

    public int getAmount() {
        return amount;
    }

    public String getTransFlag() {
        return transFlag;
    }

    public String getCreateTime() {
        return createTime;
    }
}
