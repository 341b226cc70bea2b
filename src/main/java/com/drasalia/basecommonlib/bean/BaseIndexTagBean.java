package com.drasalia.basecommonlib.bean;

/** Base of the items an index bar sorts. */
public class BaseIndexTagBean {
}
