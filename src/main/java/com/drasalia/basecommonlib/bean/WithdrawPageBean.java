package com.drasalia.basecommonlib.bean;

/** Withdraw page: balance in cents. */
public class WithdrawPageBean {
    private int balance;
    private String balanceStr;
    private AccountBean userWithdrawalAccount;

    public int getBalance() {
        return balance;
    }

    public String getBalanceStr() {
        return balanceStr;
    }

    public AccountBean getUserWithdrawalAccount() {
        return userWithdrawalAccount;
    }
}
