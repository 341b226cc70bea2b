/*
 * Build version constants: a numeric code and a readable label.
 */
package com.torvenix.shahe;

public class BuildInfo {
    public static final int VERSION_CODE = 8230001;
    public static final String VERSION_NAME = "Build-823-01";
}
