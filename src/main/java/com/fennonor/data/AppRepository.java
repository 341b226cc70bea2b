/*
 * Declares the app data source. Three loaders run asynchronously and resolve with a list, or
 * reject with a Throwable, through jdeferred promises. Two calls return directly: one checks a
 * package for a user and one installs an app.
 */
package com.fennonor.data;

import android.content.Context;

import com.syvimex.bean.AppData;
import com.torvenix.shahe.remote.InstallResult;
import com.lanberix.assistant.sandbox.data.AppInfo;
import com.drasalia.basecommonlib.entity.AppInfoLite;

import java.io.File;
import java.util.List;

import org.jdeferred.Promise;

public interface AppRepository {

    Promise<List<AppData>, Throwable, Void> getInstalledApps();

    Promise<List<AppInfo>, Throwable, Void> getAppList(Context context);

    Promise<List<AppInfo>, Throwable, Void> loadAppsFromFile(Context context, File jsonFile);


    boolean isAppAvailable(String packageName, int userId);

    InstallResult installApp(AppInfoLite appInfo);

}
