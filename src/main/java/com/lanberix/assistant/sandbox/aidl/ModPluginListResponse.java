package com.lanberix.assistant.sandbox.aidl;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The MOD service's answer to the plugin list: the plugins are its content. */
public class ModPluginListResponse {
    @SerializedName("content")
    private List<ModPluginDataEntity> data;

    public List<ModPluginDataEntity> getData() {
        return data;
    }
}
