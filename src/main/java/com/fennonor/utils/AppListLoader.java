package com.fennonor.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lanberix.assistant.sandbox.data.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the list of installed packages that have a loadable icon, used for matching local apps
 * against scripts.
 */
public class AppListLoader {

    public static List<AppInfo> installedApps;

    static String TAG = "ApkTool";

    /**
     * 获取手机中已安装且有图标的应用列表
     */
    public static List<AppInfo> loadInstalledApps(PackageManager pm) {
        List<AppInfo> pkgaeinfo = new ArrayList<AppInfo>();
        try {
            List<PackageInfo> installedPackages = pm.getInstalledPackages(0);// 通过包管理获取手机中已安装的程序
            for (int index = 0; index < installedPackages.size(); index++) {
                PackageInfo packageInfo = installedPackages.get(index);
                AppInfo item = new AppInfo();

                item.setPackageName(packageInfo.packageName);
                // Packages whose icon loads as null are skipped; the package name is set before
                // this check but the item is only added when an icon exists.
                if (packageInfo.applicationInfo.loadIcon(pm) != null) {
                    item.setIcon(packageInfo.applicationInfo.loadIcon(pm));
                    pkgaeinfo.add(item);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "===============获取应用包信息失败");
        }

        // Never null: if listing fails, the entries added before the exception are returned,
        // possibly none.
        return pkgaeinfo;
    }

}
