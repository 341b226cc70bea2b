package com.zaldetec.kaifaban.guagua.floating.Interface;

/** The bean discount of a VIP by experience, in percent of the price. */
public class luckUtil {
    public static int expToDiscount(int vipExp) {
        if (vipExp >= 20000) return 80;
        if (vipExp >= 5000) return 90;
        if (vipExp >= 1000) return 95;
        return 100;
    }
}
