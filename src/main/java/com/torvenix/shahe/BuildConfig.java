package com.torvenix.shahe;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.torvenix.shahe";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 100901;
    public static final String VERSION_NAME = "1.0.9";
}
