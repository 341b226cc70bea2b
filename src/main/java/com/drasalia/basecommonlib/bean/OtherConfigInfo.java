package com.drasalia.basecommonlib.bean;

/** Third-party sign-in configuration. */
public class OtherConfigInfo {
}
