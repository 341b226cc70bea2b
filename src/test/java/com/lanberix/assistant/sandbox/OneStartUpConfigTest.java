package com.lanberix.assistant.sandbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StartApp.await;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.drasalia.basecommonlib.api.AppApi;
import com.drasalia.basecommonlib.dialog.SettingTimeDialog;
import com.lanberix.assistant.R;
import com.lanberix.assistant.ui.activity.OneStartUpConfigActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OneStartUpConfigTest {

    @After
    public void closeScreens() {
        testsupport.StartApp.closeAll();
    }

    @Test
    public void ticksAScriptWithItsTimeWindowDownloadsAMissingAppAndSaves() throws Exception {
        OneStartUpConfigActivity screen = Robolectric.buildActivity(OneStartUpConfigActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_app);
        await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        list.getChildAt(0).findViewById(R.id.cb_app).performClick();
        list.getChildAt(0).findViewById(R.id.tv_app_time).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        SettingTimeDialog dialog = (SettingTimeDialog) screen.getSupportFragmentManager().findFragmentByTag("");
        // the window must end after it starts
        dialog.onTimeSelected("10:30", 0);
        dialog.onTimeSelected("09:00", 1);
        dialog.getView().findViewById(com.drasalia.basecommonlib.R.id.tv_right).performClick();
        assertEquals("结束时间必须大于开始时间", ShadowToast.getTextOfLatestToast());
        dialog.onTimeSelected("11:15", 1);
        dialog.getView().findViewById(com.drasalia.basecommonlib.R.id.tv_right).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.layout(0, 0, 1080, 1920);
        assertEquals("10:30-11:15", ((TextView) list.getChildAt(0).findViewById(R.id.tv_app_time)).getText().toString());

        // the second column's app is not on the device: it is downloaded and handed to the installer
        list.getChildAt(1).findViewById(R.id.tv_app_download).performClick();
        Intent[] install = new Intent[1];
        await(() -> (install[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("content", install[0].getData().getScheme());
        assertTrue(install[0].getData().getPath().endsWith("com.game.two.apk"));

        // with the settings changed, the back key asks before leaving, as the back button does
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.tv_save).performClick();
        assertEquals("每日签到,10:30-11:15", AppApi.getOneStartUpConfig());
        assertEquals(OneStartUpConfigActivity.requestCode, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
