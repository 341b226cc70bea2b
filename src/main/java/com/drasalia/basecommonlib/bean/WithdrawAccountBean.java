package com.drasalia.basecommonlib.bean;

/** A payout account of the points withdrawal. */
public class WithdrawAccountBean extends AccountBean {
}
