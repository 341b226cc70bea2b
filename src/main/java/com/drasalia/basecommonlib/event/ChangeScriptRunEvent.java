package com.drasalia.basecommonlib.event;

/** The run mode ("root", "sandbox", "wza") was changed. */
public class ChangeScriptRunEvent {
    public String mode;

    public ChangeScriptRunEvent(String mode) {
        this.mode = mode;
    }
}
