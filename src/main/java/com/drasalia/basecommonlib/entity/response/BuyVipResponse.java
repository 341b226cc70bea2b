package com.drasalia.basecommonlib.entity.response;

/** A created order and the page that pays it. */
public class BuyVipResponse {
    private String orderNo;
    private String payUrl;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayUrl() {
        return payUrl;
    }
}
