package com.fennonor.utils;

/**
 * Negative values are error codes and non-negative values are run results or modes. ERR_NOT_FOUND
 * equals the "-1000" placeholder ShaheAppCache stores for missing app ids.
 */
public interface RunResultCodes {
    static String APK_NAME_0 = "googleapp0.apk";
    static String APK_NAME_1 = "googleapp1.apk";

    int ERR_NOT_FOUND = -1000;
    int ERR_BAD_PARAM = -2000;
    int ERR_SANDBOX_FAILED = -3000;
    int ERR_ROOT_FAILED = -6000;

    int ERR_ACCESS_DENIED = -7000;
    int ERR_ACCESS_DENIED_RETRY = -7001;

    int ERR_TIMEOUT = -1002;
    int ERR_INSTALL_FAILED = -1003;
    int ERR_LAUNCH_FAILED = -1004;
    int ERR_SCRIPT_FAILED = -1005;
    int ERR_NETWORK = -1006;
    int ERR_PERMISSION = -1007;
    int ERR_UNKNOWN = -1008;

    int RESULT_OK = 0;
    int RESULT_ROOT = 1;
    int RESULT_SANDBOX = 2;
    int RESULT_MANUAL = 3;
    int RESULT_ACCESSIBILITY = 4;
    int RESULT_CANCELLED = 5;

}
