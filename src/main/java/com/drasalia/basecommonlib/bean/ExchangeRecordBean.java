package com.drasalia.basecommonlib.bean;

/** One points exchange record. */
public class ExchangeRecordBean {
}
