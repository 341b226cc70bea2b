package com.drasalia.basecommonlib.bean;

/** A payout account; state 1 is the default account, type 1 is Alipay. */
public class AccountBean {
    private int id;
    private int state;
    private int type;
    private String accountNo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }
}
