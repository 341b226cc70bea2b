package com.drasalia.basecommonlib.utils;

/** Settings of the sandbox that the MOD plugin asks for. */
public class SandboxConfig {
    private static final SandboxConfig INSTANCE = new SandboxConfig();
    /** What the plugin needs to start its service; none is configured. */
    public String startServiceInfo;

    public static SandboxConfig getInstance() {
        return INSTANCE;
    }
}
