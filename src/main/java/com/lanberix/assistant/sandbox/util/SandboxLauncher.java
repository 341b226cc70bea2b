package com.lanberix.assistant.sandbox.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;

import com.drasalia.basecommonlib.callback.SuccessCallback;
import com.fennonor.utils.ScriptLauncher;
import com.lanberix.assistant.sandbox.data.AppInfo;
import com.lanberix.assistant.ui.activity.ShaheAppStartActivity;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.jdeferred.DoneCallback;

/**
 * Starting apps and scripts from the sandbox tab and the one-key start: the start page of an app
 * in the sandbox, and the script runner (ScriptLauncher) under the names these screens call.
 */
public class SandboxLauncher {

    /** Opens the start page of the app installed in the sandbox. */
    public static void launch(Context context, Drawable icon, String name, String gameName, long gameId, String packageName) {
        Intent intent = new Intent(context, ShaheAppStartActivity.class)
                .putExtra("apk_packageName", packageName)
                .putExtra("apk_name", name)
                .putExtra("scriptGameName", gameName);
        if (icon != null && icon.getIntrinsicWidth() > 0 && icon.getIntrinsicHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            icon.draw(new Canvas(bitmap));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            intent.putExtra("gameIcon", png.toByteArray());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Runs the script of the game: on the device, or in the sandbox, as the run mode says. */
    public static void launchLocal(FragmentActivity activity, String appName, String scriptName, String packageName,
                                   SuccessCallback<Integer> callback) {
        ScriptLauncher.runGameScript(activity, appName, scriptName, packageName, callback);
    }

    public static void startApp(Activity activity, String appName, String scriptName, String packageName,
                                SuccessCallback<Integer> callback) {
        launchLocal((FragmentActivity) activity, appName, scriptName, packageName, callback);
    }

    /** The gate before any start: access and login. */
    public static boolean canLaunch(Activity activity) {
        return ScriptLauncher.ensureLoggedIn(activity);
    }

    public static boolean checkRunEnvironment(Activity activity) {
        return canLaunch(activity);
    }

    /** The apps on the device. */
    public static void loadInstalledApps(DoneCallback<List<AppInfo>> callback) {
        ScriptLauncher.queryInstalledApps(callback);
    }
}
