package com.drasalia.basecommonlib.bean;

/** Points mall: the balance and the price per day of each tier. */
public class IntegralMallBean {
    private IntegralUserVo integralUserVo;
    private IntegralMallMap integralMallMap;

    public IntegralUserVo getIntegralUserVo() {
        return integralUserVo;
    }

    public IntegralMallMap getIntegralMallMap() {
        return integralMallMap;
    }

    /** Points balance. */
    public static class IntegralUserVo {
        private int amount;

        public int getAmount() {
            return amount;
        }
    }

    /** The goods per tier. */
    public static class IntegralMallMap {
        private Commodity vip;
        private Commodity svip;

        public Commodity getVip() {
            return vip;
        }

        public Commodity getSvip() {
            return svip;
        }
    }

    /** originalPrice in points per day. */
    public static class Commodity {
        private int id;
        private int originalPrice;

        public int getId() {
            return id;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }
    }
}
