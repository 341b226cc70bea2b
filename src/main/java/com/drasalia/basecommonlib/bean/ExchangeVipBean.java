package com.drasalia.basecommonlib.bean;

/** Result of trading points for VIP days. */
public class ExchangeVipBean {
}
