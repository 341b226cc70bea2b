// Stand-in for the sandbox engine's activity-manager status.
package com.torvenix.shahe.vook.am;

public class AmStatus {
    /** How many apps the engine counts as running. */
    public static int status;
}
