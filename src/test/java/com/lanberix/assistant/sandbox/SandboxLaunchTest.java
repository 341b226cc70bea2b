package com.lanberix.assistant.sandbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.fennonor.home.activity.adv.BaseAdvActivity;
import com.fennonor.home.activity.adv.ShaheDefaultOpenActivity;
import com.torvenix.shahe.client.core.VirtualCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SandboxLaunchTest {

    @Test
    public void preLaunchScreenStartsTheAppInTheSandboxAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VirtualCore.get().installPackage(DeviceApps.install("com.game.one", "Game One", "armeabi-v7a"), 0);

        BaseAdvActivity.launchApp(app, "com.game.one", 0, 0, ShaheDefaultOpenActivity.class, null, 0);
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(ShaheDefaultOpenActivity.class.getName(), screen.getComponent().getClassName());
        ActivityController<ShaheDefaultOpenActivity> controller = Robolectric.buildActivity(ShaheDefaultOpenActivity.class, screen).setup();

        Intent[] started = new Intent[1];
        DeviceApps.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("com.game.one", started[0].getComponent().getPackageName());
        assertEquals(app.getPackageName(), started[0].getStringExtra("packageName"));
        assertTrue(controller.get().isFinishing());
    }
}
