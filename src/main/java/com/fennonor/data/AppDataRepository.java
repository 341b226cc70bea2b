package com.fennonor.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.fennonor.utils.AppListLoader;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanberix.assistant.sandbox.data.AppInfo;
import com.syvimex.bean.AppData;
import com.syvimex.bean.PackageAppData;
import com.syvimex.interfaces.VUiKit;
import com.syvimex.utils.PackageAppDataStorage;
import com.torvenix.shahe.client.core.VirtualCore;
import com.torvenix.shahe.remote.InstallResult;
import com.torvenix.shahe.remote.InstalledAppInfo;
import com.drasalia.basecommonlib.entity.AppInfoLite;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.jdeferred.Promise;

/**
 * The apps installed in the sandbox and the apps on the device. The lists load off the UI thread
 * and resolve on it; installing and removing are synchronous.
 */
public class AppDataRepository implements AppRepository {
    private final Context context;

    public AppDataRepository(Context context) {
        this.context = context;
    }

    /** The apps installed in the sandbox, in the engine's order. */
    public Promise<List<AppData>, Throwable, Void> getShaheApps() {
        return VUiKit.defer().when(() -> {
            List<AppData> apps = new ArrayList<>();
            for (InstalledAppInfo info : VirtualCore.get().getInstalledApps()) {
                PackageAppData data = PackageAppDataStorage.get().acquire(info.packageName, context);
                if (data != null) {
                    apps.add(data);
                }
            }
            return apps;
        });
    }

    @Override
    public Promise<List<AppData>, Throwable, Void> getInstalledApps() {
        return getShaheApps();
    }

    public Promise<List<AppInfo>, Throwable, Void> getInstalledApps(Context context) {
        return getAppList(context);
    }

    /** The apps the user installed on the device (not the system's, not this one), with name, APK path and version. */
    @Override
    public Promise<List<AppInfo>, Throwable, Void> getAppList(Context context) {
        return VUiKit.defer().when(() -> {
            PackageManager pm = context.getPackageManager();
            List<AppInfo> apps = new ArrayList<>();
            for (AppInfo info : AppListLoader.loadInstalledApps(pm)) {
                ApplicationInfo app = pm.getApplicationInfo(info.packageName, 0);
                if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || info.packageName.equals(context.getPackageName())) {
                    continue;
                }
                info.name = app.loadLabel(pm);
                info.path = app.sourceDir;
                info.versionName = pm.getPackageInfo(info.packageName, 0).versionName;
                apps.add(info);
            }
            return apps;
        });
    }

    /** Apps listed in a JSON file: [{"name": ..., "packageName": ..., "path": ...}, ...]. */
    @Override
    public Promise<List<AppInfo>, Throwable, Void> loadAppsFromFile(Context context, File jsonFile) {
        return VUiKit.defer().when(() -> {
            List<AppInfo> apps = new ArrayList<>();
            try (Reader reader = new FileReader(jsonFile)) {
                for (JsonElement element : new JsonParser().parse(reader).getAsJsonArray()) {
                    JsonObject app = element.getAsJsonObject();
                    apps.add(new AppInfo(app.get("name").getAsString(), app.get("packageName").getAsString(),
                            app.get("path").getAsString(), null));
                }
            }
            return apps;
        });
    }

    @Override
    public boolean isAppAvailable(String packageName, int userId) {
        return VirtualCore.get().getInstalledAppInfo(packageName, userId) != null;
    }

    @Override
    public InstallResult installApp(AppInfoLite appInfo) {
        return addShaheApp(appInfo);
    }

    /** Installs the APK of the app into the sandbox. */
    public InstallResult addShaheApp(AppInfoLite info) {
        return VirtualCore.get().installPackage(info.path, 0);
    }

    public boolean removeShaheApp(String packageName, int userId) {
        return VirtualCore.get().uninstallPackage(packageName);
    }

    /** The sandbox's data of the app; null when the sandbox doesn't hold it. */
    public AppData getAppData(String packageName) {
        return PackageAppDataStorage.get().acquire(packageName, context);
    }
}
