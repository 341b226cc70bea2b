package com.drasalia.basecommonlib.bean;

/** One exchange code of the user, convertible or redeemed. */
public class ExchangeStateBean {
    private String exchangeCode;
    private String name;
    private String createTime;
    private String useTime;

    public String getExchangeCode() {
        return exchangeCode;
    }

    public String getName() {
        return name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUseTime() {
        return useTime;
    }
}
