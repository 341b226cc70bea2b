package com.drasalia.basecommonlib.bean;

/** One points income or spending entry. */
public class IntegralDetailBean {
}
