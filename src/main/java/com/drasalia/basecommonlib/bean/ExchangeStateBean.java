package com.drasalia.basecommonlib.bean;

/** One exchange code of the user, convertible or redeemed. */
public class ExchangeStateBean {
}
