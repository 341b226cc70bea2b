package com.lanberix.assistant.sandbox;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Test apps on the (Robolectric) device (an APK file with the given native ABIs, and a launcher entry), and a logged-in user. */
public final class DeviceApps {
    private DeviceApps() {
    }

    /** Installs the app on the device; returns the path of its APK. */
    public static String install(String pkg, String label, String... abis) throws Exception {
        File apk = File.createTempFile(pkg, ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            for (String abi : abis) {
                zip.putNextEntry(new ZipEntry("lib/" + abi + "/libgame.so"));
            }
        }
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".MainActivity";
        launcher.activityInfo.applicationInfo = info.applicationInfo;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
        return apk.getPath();
    }

    /** Registers a user on the backend and logs in as the app does. */
    public static void login() {
        String name = "s" + Long.toString(System.nanoTime() % 100000000000L, 36);
        Map<String, Object> params = PublicParamsUtil.getPublicParams();
        params.put("username", name);
        params.put("password", "secret12");
        ApiClient.getInstance().getService().registerName(params).blockingFirst();
        params.remove("username");
        params.put("accountNumber", name);
        AppSessionHelper.saveLogin(RuntimeEnvironment.getApplication(),
                ApiClient.getInstance().getService().login(params).blockingFirst().getContent(), "secret12");
    }
}
