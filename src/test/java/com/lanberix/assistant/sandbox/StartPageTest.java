package com.lanberix.assistant.sandbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StartApp.await;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.fennonor.home.activity.adv.ShaheDefaultOpenActivity;
import com.lanberix.assistant.R;
import com.lanberix.assistant.sandbox.util.SandboxLauncher;
import com.lanberix.assistant.sevice.Shahe2LewanAidlService;
import com.lanberix.assistant.ui.activity.ShaheAppStartActivity;
import com.torvenix.shahe.AidlHelperShahe2Lewan;
import com.torvenix.shahe.client.core.VirtualCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartPageTest {

    @Test
    public void startPageSetsTheResolutionTheGameReadsOverAidlAndStartsTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceApps.login();
        VirtualCore.get().installPackage(DeviceApps.install("com.game.one", "Game One", "armeabi-v7a"), 0);
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        SandboxLauncher.launch(tab, null, "Game One", "每日签到", 0, "com.game.one");
        ShaheAppStartActivity page = Robolectric.buildActivity(ShaheAppStartActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        assertEquals("Game One", ((TextView) page.findViewById(R.id.appNme)).getText().toString());
        assertEquals("暂无MOD，敬请期待！", ((TextView) page.findViewById(R.id.mod_type)).getText().toString());

        page.findViewById(R.id.rb_fenbianlu_1080).performClick();
        // the game in the sandbox binds the app's service and reads the chosen resolution
        Intent bind = new Intent(app.getPackageName() + ".sevice.Shahe2LewanAidlService").setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, Shahe2LewanAidlService.class),
                Robolectric.buildService(Shahe2LewanAidlService.class, bind).create().get().onBind(bind));
        int[] connected = {0};
        AidlHelperShahe2Lewan.bindAidlOnly(app, ok -> connected[0]++, app.getPackageName());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, connected[0]);
        assertEquals(2, AidlHelperShahe2Lewan.queryFenBianLvType(app));

        // the start button shows the pre-launch screen, which has the engine start the app and closes
        page.findViewById(R.id.btn_starup).performClick();
        Intent screen = shadowOf(page).getNextStartedActivity();
        assertEquals(ShaheDefaultOpenActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("com.game.one", screen.getStringExtra("MODEL_ARGUMENT"));
        ShaheDefaultOpenActivity preLaunch = Robolectric.buildActivity(ShaheDefaultOpenActivity.class, screen).setup().get();
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("com.game.one", started[0].getComponent().getPackageName());
        assertEquals(app.getPackageName(), started[0].getStringExtra("packageName"));
        assertTrue(preLaunch.isFinishing());
    }
}
