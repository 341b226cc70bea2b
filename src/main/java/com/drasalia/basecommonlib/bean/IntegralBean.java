package com.drasalia.basecommonlib.bean;

/** Points balance. */
public class IntegralBean {
    private int amount;

    public int getAmount() {
        return amount;
    }
}
