package com.drasalia.basecommonlib.bean;

/** Result of a sign-in. */
public class SignIntegralBean {
    private String integralStr;
    private int sequentialDay;
    private int surplusDay;
    private String bonusPointStr;

    public String getIntegralStr() {
        return integralStr;
    }

    public int getSequentialDay() {
        return sequentialDay;
    }

    public int getSurplusDay() {
        return surplusDay;
    }

    public String getBonusPointStr() {
        return bonusPointStr;
    }
}
