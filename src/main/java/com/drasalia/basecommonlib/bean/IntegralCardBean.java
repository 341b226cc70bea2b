package com.drasalia.basecommonlib.bean;

import java.util.List;

/** Points cards for sale: amounts in cents, moneyChang points per yuan. */
public class IntegralCardBean {
    private List<IntegralCards> integralCards;
    private int mixAmount;
    private int moneyChang;

    public List<IntegralCards> getIntegralCards() {
        return integralCards;
    }

    public int getMixAmount() {
        return mixAmount;
    }

    public int getMoneyChang() {
        return moneyChang;
    }

    /** A card: integral in hundredths, discountPrice in cents. */
    public static class IntegralCards {
        private int id;
        private int integral;
        private int discountPrice;

        public int getId() {
            return id;
        }

        public int getIntegral() {
            return integral;
        }

        public int getDiscountPrice() {
            return discountPrice;
        }
    }
}
