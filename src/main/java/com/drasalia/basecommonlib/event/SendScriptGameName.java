package com.drasalia.basecommonlib.event;

/** Names the game whose script asks for the sandbox. */
public class SendScriptGameName {
    private String scriptGameName;

    public SendScriptGameName(String scriptGameName) {
        this.scriptGameName = scriptGameName;
    }

    public String getScriptGameName() {
        return scriptGameName;
    }
}
