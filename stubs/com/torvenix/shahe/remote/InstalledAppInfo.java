// Stand-in for the sandbox engine's record of an app installed into it.
package com.torvenix.shahe.remote;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.torvenix.shahe.client.core.VirtualCore;

public class InstalledAppInfo {
    public final String packageName;
    public final String apkPath;

    public InstalledAppInfo(String packageName, String apkPath) {
        this.packageName = packageName;
        this.apkPath = apkPath;
    }

    /** The label from the device's copy of the app or else from its APK; the package name when neither can be read. */
    public String getLabel() {
        PackageManager pm = VirtualCore.get().getContext().getPackageManager();
        ApplicationInfo info = applicationInfo(pm);
        return info == null ? packageName : info.loadLabel(pm).toString();
    }

    public Drawable getIcon() {
        PackageManager pm = VirtualCore.get().getContext().getPackageManager();
        ApplicationInfo info = applicationInfo(pm);
        return info == null ? pm.getDefaultActivityIcon() : info.loadIcon(pm);
    }

    private ApplicationInfo applicationInfo(PackageManager pm) {
        try {
            return pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, 0);
            if (archive == null || archive.applicationInfo == null) {
                return null;
            }
            // resources are read from the APK itself
            archive.applicationInfo.sourceDir = apkPath;
            archive.applicationInfo.publicSourceDir = apkPath;
            return archive.applicationInfo;
        }
    }
}
