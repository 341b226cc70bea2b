package com.drasalia.basecommonlib.event;

/** Asks the main screen to open the recent-scripts list. */
public class GotoMyScriptEvent {
}
