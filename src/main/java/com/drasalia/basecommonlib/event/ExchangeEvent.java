package com.drasalia.basecommonlib.event;

/** Posted after membership time was gained by an exchange or purchase. */
public class ExchangeEvent {
}
