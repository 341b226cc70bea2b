package com.drasalia.basecommonlib.bean;

/** One points exchange record. */
public class ExchangeRecordBean {
    private String name;
    private int consumeIntegral;
    private String createTime;

    public String getName() {
        return name;
    }

    public int getConsumeIntegral() {
        return consumeIntegral;
    }

    public String getCreateTime() {
        return createTime;
    }
}
