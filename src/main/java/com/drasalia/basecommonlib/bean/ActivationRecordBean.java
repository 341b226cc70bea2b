package com.drasalia.basecommonlib.bean;

/** One VIP opening or activation record. */
public class ActivationRecordBean {
}
