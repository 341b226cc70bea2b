package com.drasalia.basecommonlib.event;

/** Posted when bought points were paid. */
public class IntegralPayEvent {
}
