package com.drasalia.basecommonlib.entity;

/** Order status: payStatus 1 is paid. */
public class PayStatus {
    private int payStatus;

    public int getPayStatus() {
        return payStatus;
    }
}
