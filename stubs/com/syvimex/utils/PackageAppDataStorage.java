// Stand-in for the sandbox layer's PackageAppDataStorage: one PackageAppData per app installed into the sandbox.
package com.syvimex.utils;

import android.content.Context;

import com.syvimex.bean.PackageAppData;
import com.torvenix.shahe.client.core.VirtualCore;
import com.torvenix.shahe.remote.InstalledAppInfo;

import java.util.HashMap;
import java.util.Map;

public class PackageAppDataStorage {
    private static final PackageAppDataStorage INSTANCE = new PackageAppDataStorage();
    private final Map<String, PackageAppData> cache = new HashMap<>();

    public static PackageAppDataStorage get() {
        return INSTANCE;
    }

    /** The data of the installed app, made once and then kept; null when the sandbox doesn't hold the package. */
    public synchronized PackageAppData acquire(String packageName, Context context) {
        InstalledAppInfo info = VirtualCore.get().getInstalledAppInfo(packageName, 0);
        if (info == null) {
            cache.remove(packageName);
            return null;
        }
        PackageAppData data = cache.get(packageName);
        if (data == null) {
            data = new PackageAppData(info);
            cache.put(packageName, data);
        }
        return data;
    }
}
