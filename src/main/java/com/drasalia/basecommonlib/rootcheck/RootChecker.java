/*
 * Reports the device as rooted when starting the su command succeeds. Any exception means not
 * rooted, and a started process is destroyed at once.
 */
package com.drasalia.basecommonlib.rootcheck;

public class RootChecker {

    //能执行 su 即视为已 root
    public static boolean isRooted() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("su");
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
