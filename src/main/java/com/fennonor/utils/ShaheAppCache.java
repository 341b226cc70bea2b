package com.fennonor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvimex.bean.AppData;
import com.syvimex.bean.MultiplePackageAppData;
import com.syvimex.bean.PackageAppData;
import com.fennonor.data.AppDataRepository;
import com.drasalia.basecommonlib.utils.AppCacheUtils;

import org.jdeferred.DoneCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static, process-wide record of sandbox apps and a package-name to app-id map; the map can fall
 * back to shared preferences.
 */
public class ShaheAppCache {

    /**
     * 已安装的沙盒应用数据
     */
    public static List<AppData> apps = new ArrayList<>();

    public static Map<String, String> appIdByPackage = new HashMap<>();

    private static String APP_ID_PREF_KEY = "shahe_pkg_appid";

    private static Map<String, String> appIdCache;
    private static SharedPreferences prefs;

    public static void loadAppData(Context ctx) {
        if (ctx == null) {
            return;
        }

        prefs = ctx.getApplicationContext().getSharedPreferences(APP_ID_PREF_KEY, Context.MODE_PRIVATE);
        AppDataRepository repo = new AppDataRepository(ctx.getApplicationContext());
        repo.getShaheApps().done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                onAppsLoaded((List<AppData>) result);
            }

            public void onAppsLoaded(List<AppData> result) {
                // The result may be null or empty; the id cache is only filled when at least one
                // app came back.
                apps = result;
                if (apps == null || apps.size() == 0) {
                    return;
                }
                cacheAllAppIds();
            }
        });

    }

    /**
     * Registers every PackageAppData package with AppCacheUtils and gives each one at most one
     * entry in appIdCache; existing entries are kept. Other AppData types are skipped here.
     */
    private static void cacheAllAppIds() {
        int size = apps.size();
        if (appIdCache == null) {
            appIdCache = new HashMap<>();
        }
        for (int i = 0; i < size; i++) {
            AppData data = apps.get(i);
            if (data instanceof PackageAppData) {
                PackageAppData appData = (PackageAppData) data;
                String key = appData.packageName;
                AppCacheUtils.addPackage(key);
                // 填充缓存
                if (appIdCache.containsKey(key)) {
                    continue;
                }
                // appIdCache is non-null here and lacks the key, so this reads from preferences
                // only.
                String cache = getCachedAppId(key);
                if (cache == null) {
                    // "-1000" matches ERR_NOT_FOUND and is stored as an entry, so later lookups
                    // return it from the map instead of reading preferences again.
                    appIdCache.put(key, "-1000");
                } else {
                    appIdCache.put(key, cache);
                }

            }
        }
    }

    /**
     * 判断指定包名的应用是否已经安装
     */
    public static boolean containsPackage(String packageName) {
        if (apps == null || apps.size() == 0) {
            return false;
        }

        int size = apps.size();

        for (int i = 0; i < size; i++) {
            AppData data = apps.get(i);
            if (data instanceof PackageAppData) {
                PackageAppData appData = (PackageAppData) data;
                String key = appData.packageName;

                if (packageName != null && packageName.equals(key)) {
                    return true;
                }
            } else if (data instanceof MultiplePackageAppData) {
                MultiplePackageAppData multipleAppData = (MultiplePackageAppData) data;
                String key = multipleAppData.appInfo.packageName;

                if (packageName != null && packageName.equals(key)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The first id stored for a package wins: an existing entry, including the "-1000"
     * placeholder, is not replaced. Only the in-memory map changes; nothing is written to
     * preferences. A null ctx leaves everything unchanged.
     */
    public static void cacheAppId(Context ctx, String packageName, String appId) {
        if (ctx == null) {
            return;
        }

        // 维护缓存
        if (appIdCache != null) {
            if (!appIdCache.containsKey(packageName)) {
                appIdCache.put(packageName, appId);
            }
        } else {
            appIdCache = new HashMap<String, String>();
            appIdCache.put(packageName, appId);
        }
    }

    /**
     * Looks in the map first, then preferences. A preferences hit is cached only when this call
     * creates the map; otherwise it is returned without being stored. Returns null when neither
     * source has the package.
     */
    public static String getCachedAppId(String packageName) {
        // 优先从缓存中读取
        if (appIdCache != null) {
            if (appIdCache.containsKey(packageName)) {
                return appIdCache.get(packageName);
            } else {
                return readAppIdFromPrefs(packageName);
            }
        } else {
            appIdCache = new HashMap<String, String>();
            String id = readAppIdFromPrefs(packageName);
            if (id != null) {
                appIdCache.put(packageName, id);
                return id;
            } else {
                return null;
            }
        }
    }

    /**
     * Returns null whenever prefs is null.
     */
    private static String readAppIdFromPrefs(String packageName) {
        if (prefs != null) {
            return prefs.getString(packageName, null);
        } else {
            if (prefs == null) {
                return null;
            }
            return prefs.getString(packageName, null);
        }
    }

    /**
     * Does nothing unless both the map and prefs exist. AppCacheUtils is updated only when the map
     * held the package, but the preferences entry is removed either way; a failing commit is
     * ignored.
     */
    public static void removeCachedAppId(String packageName) {
        if (appIdCache == null || prefs == null) {
            return;
        }
        if (appIdCache.containsKey(packageName)) {
            appIdCache.remove(packageName);
            AppCacheUtils.removePackage(packageName);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(packageName);
        try {
            editor.commit();
        } catch (Exception e) {
        }
    }

}
