package com.drasalia.basecommonlib.event;

/** Posted when the user logs out. */
public class ExitAppEvent {
}
