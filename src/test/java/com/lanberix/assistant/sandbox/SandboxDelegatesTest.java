package com.lanberix.assistant.sandbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StartApp.await;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.torvenix.shahe.client.core.VirtualCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SandboxDelegatesTest {

    /** The app start registered InstallCallback: an app in the sandbox that asks to install an APK gets it installed. */
    @Test
    public void installRequestFromTheSandboxInstallsAndBroadcasts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String apk = DeviceApps.install("com.game.obb", "Obb Game", "armeabi-v7a");
        Intent request = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(apk)),
                "application/vnd.android.package-archive");

        VirtualCore.get().startActivity(request, 0);
        await(() -> VirtualCore.get().getInstalledAppInfo("com.game.obb", 0) != null);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent status = sent.get(sent.size() - 1);
        assertEquals("obb.install.game", status.getAction());
        assertEquals("com.game.obb", status.getStringExtra("app_pkg"));
        assertEquals(0, status.getIntExtra("app_status", -1));
    }
}
