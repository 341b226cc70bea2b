/*
 * Income holder that keeps balance, today's amount and total amount both as ints and as separate
 * strings. The two forms are set independently, and nothing here keeps them in step.
 */
package com.drasalia.basecommonlib.bean;

public class UserIncomeBean {

  private int balance;
  private int todayAmount;
  private int totalAmount;
  private String balanceStr;
  private String todayAmountStr;
  private String totalAmountStr;

  public void setBalance(int balance) {
    this.balance = balance;
  }

  public int getBalance() {
    return balance;
  }

  public void setTotalAmount(int totalAmount) {
    this.totalAmount = totalAmount;
  }

  public int getTotalAmount() {
    return totalAmount;
  }

  public void setTodayAmount(int todayAmount) {
    this.todayAmount = todayAmount;
  }

  public int getTodayAmount() {
    return todayAmount;
  }

  public void setBalanceStr(String balanceStr) {
    this.balanceStr = balanceStr;
  }

  public String getBalanceStr() {
    return balanceStr;
  }

  public void setTotalAmountStr(String totalAmountStr) {
    this.totalAmountStr = totalAmountStr;
  }

  /**
   * Returns the value set by setTotalAmountStr; call it with this exact lower-case spelling.
   */
  public String getTotalamountstr() {
    return totalAmountStr;
  }

  public void setTodayAmountStr(String todayAmountStr) {
    this.todayAmountStr = todayAmountStr;
  }

  public String getTodayAmountStr() {
    return todayAmountStr;
  }
}
