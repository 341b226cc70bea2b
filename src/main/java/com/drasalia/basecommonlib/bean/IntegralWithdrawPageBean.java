package com.drasalia.basecommonlib.bean;

/** Points withdraw page: withdrawal in cents, proportionIntegral money per point. */
public class IntegralWithdrawPageBean {
    private String withdrawalRules;
    private int withdrawal;
    private double proportionIntegral;
    private AccountBean userWithdrawalAccount;

    public String getWithdrawalRules() {
        return withdrawalRules;
    }

    public int getWithdrawal() {
        return withdrawal;
    }

    public double getProportionIntegral() {
        return proportionIntegral;
    }

    public AccountBean getUserWithdrawalAccount() {
        return userWithdrawalAccount;
    }
}
