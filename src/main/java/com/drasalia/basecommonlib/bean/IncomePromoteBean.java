package com.drasalia.basecommonlib.bean;

/** One promoted user. */
public class IncomePromoteBean {
}
