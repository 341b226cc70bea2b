package com.drasalia.basecommonlib.bean;

/** Result of redeeming an exchange code. */
public class ExchangeCodeBean {
    private String exchangeVipTip;

    public String getExchangeVipTip() {
        return exchangeVipTip;
    }
}
