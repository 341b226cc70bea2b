package com.drasalia.basecommonlib.entity.response;

/** A page of the scripts of one game. */
public class GameScriptListResponse1 {
}
