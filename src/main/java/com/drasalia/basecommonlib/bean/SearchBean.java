package com.drasalia.basecommonlib.bean;

/** One search result. */
public class SearchBean {
}
