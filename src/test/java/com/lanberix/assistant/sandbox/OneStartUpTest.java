package com.lanberix.assistant.sandbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StartApp.await;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.api.AppApi;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.lanberix.assistant.R;
import com.lanberix.assistant.ui.activity.OneStartUpActivity;
import com.zaldetec.kaifaban.guagua.Ones;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OneStartUpTest {

    @Test
    public void oneKeyStartSkipsATaskPastItsWindowAndRunsOneInside() throws Exception {
        DeviceApps.login();
        DeviceApps.install("com.game.one", "Game One", "armeabi-v7a");
        AppSessionHelper.setStorageMode("wza");
        ContentResolver settings = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.Secure.putInt(settings, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(settings, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, AppConfig.sAccessibilityServiceId);
        AppApi.saveOneStartUpConfig("每日签到,00:00-00:01");
        Activity signIn = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/app/OneStartUpActivity").navigation(signIn);
        ActivityController<OneStartUpActivity> controller = Robolectric.buildActivity(OneStartUpActivity.class,
                shadowOf(signIn).getNextStartedActivity()).setup();
        OneStartUpActivity screen = controller.get();
        TextView hint = screen.findViewById(R.id.tv_hint);
        await(() -> screen.findViewById(R.id.tv_start_up).getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.tv_start_up).performClick();
        assertEquals("第1任务：Game One", hint.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_run_state).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // skipped: the run ended without starting anything
        assertEquals(View.GONE, screen.findViewById(R.id.ll_run_state).getVisibility());
        assertEquals("", Ones.appName);

        // the settings screen saves a window that holds now: the task starts its app and script
        AppApi.saveOneStartUpConfig("每日签到,00:00-23:59");
        screen.findViewById(R.id.tv_setting).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), 100, null);
        // 关闭辅助 within the five seconds: the pending task is dropped and nothing starts
        screen.findViewById(R.id.tv_start_up).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.tv_close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("", Ones.appName);
        screen.findViewById(R.id.tv_start_up).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(Ones.scriptOneStartUp);
        assertEquals("Game One", Ones.appName);
        controller.close();
    }
}
