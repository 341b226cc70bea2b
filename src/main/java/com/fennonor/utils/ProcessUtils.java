package com.fennonor.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

public class ProcessUtils {

    /**
     * Requires an exact class-name match; Integer.MAX_VALUE asks for the full list of running
     * services.
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    //进程是否已经运行
    public static boolean isProcessRunning(Context mContext, String processName) {
        boolean isRunning = false;

        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list != null && list.size() > 0) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.processName.equals(processName)) {
                    isRunning = true;
                    break;
                }
            }
        }
        return isRunning;
    }


    /**
     * Counts running processes named appPkgName + ":p" followed by at most two more characters.
     * For "com.a": "com.a:p0" and "com.a:p12" count, "com.a:p123" and "com.a:pushservice" do not.
     * Returns 0 when the service or the list is unavailable.
     */
    public static int countAppSubprocesses(Context appContext, String appPkgName) {
        int subprocessCount = 0;

        // 获取当前应用所有进程
        ActivityManager activityManager = (ActivityManager) appContext.getSystemService("activity");
        List<ActivityManager.RunningAppProcessInfo> processes = null;
        if (activityManager != null) {
            processes = activityManager.getRunningAppProcesses();
        }

        if (processes != null && processes.size() > 0) {
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();

            // Leaves only through the return once the iterator is exhausted; processes with empty
            // names are skipped.
            while (true) {
                ActivityManager.RunningAppProcessInfo next;
                // 进程名为空的忽略
                do {
                    if (!iterator.hasNext()) {
                        return subprocessCount;
                    }

                    next = iterator.next();
                } while (TextUtils.isEmpty(next.processName));

                String prefix = next.processName; // 当前进程名
                // 只比较进程名的前 包名长度+2 个字符
                if (prefix.length() >= appPkgName.length() + 2) {
                    prefix = prefix.substring(0, appPkgName.length() + 2);
                }

                // 如果存在当前应用的后继子进程
                if (prefix.equals(appPkgName + ":p") &&
                        next.processName.length() <= appPkgName.length() + 4 &&
                        !next.processName.equals(appPkgName + ":pushservice")) {
                    ++subprocessCount;
                }
            }
        } else {
            return 0;
        }
    }
}
