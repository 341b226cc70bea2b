package com.lanberix.assistant.sandbox.aidl;

/** One MOD plugin of the list; the plugin reads the list's JSON itself. */
public class ModPluginDataEntity {
}
