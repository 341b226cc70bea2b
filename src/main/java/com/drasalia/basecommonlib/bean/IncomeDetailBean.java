package com.drasalia.basecommonlib.bean;

/** Promotion earnings detail. */
public class IncomeDetailBean {
}
