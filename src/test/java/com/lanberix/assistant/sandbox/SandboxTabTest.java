package com.lanberix.assistant.sandbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StartApp.await;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.drasalia.basecommonlib.entity.AppInfoLite;
import com.drasalia.basecommonlib.event.SendScriptGameName;
import com.drasalia.basecommonlib.event.ShaheAutoInstallAndRunEvent;
import com.lanberix.assistant.R;
import com.lanberix.assistant.ui.activity.ListAppsActivity;
import com.lanberix.assistant.ui.activity.ShaheAppStartActivity;
import com.lanberix.assistant.ui.fragment.ShaheHomeFragment;
import com.torvenix.shahe.client.core.VirtualCore;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SandboxTabTest {
    private FragmentActivity host;
    private RecyclerView grid;

    @After
    public void closeTab() {
        testsupport.StartApp.closeAll();
    }

    /** The main screen's sandbox tab, as a tap on it shows it. */
    private void openTab() throws Exception {
        host = testsupport.StartApp.open(com.lanberix.assistant.ui.activity.MainActivity.class, null);
        host.findViewById(R.id.tag_modifier).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ShaheHomeFragment tab = null;
        for (android.support.v4.app.Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShaheHomeFragment) {
                tab = (ShaheHomeFragment) f;
            }
        }
        grid = tab.getView().findViewById(R.id.virtualRecyclerView);
    }

    private void layout() {
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
    }

    @Test
    public void listsTheSandboxAppsAddsFromThePickerAndRemovesOnLongPress() throws Exception {
        VirtualCore.get().installPackage(DeviceApps.install("com.game.one", "Game One", "armeabi-v7a"), 0);
        DeviceApps.install("com.game.two", "Game Two", "armeabi-v7a");
        openTab();
        await(() -> grid.getAdapter().getItemCount() == 2);
        layout();

        // the "add" tile opens the picker; the app picked there is installed into the sandbox
        grid.getChildAt(1).performClick();
        Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
        ListAppsActivity screen = Robolectric.buildActivity(ListAppsActivity.class, picker).setup().get();
        RecyclerView apps = screen.findViewById(R.id.apps_recyclerview);
        await(() -> apps.getAdapter().getItemCount() == 2);
        apps.measure(0, 0);
        apps.layout(0, 0, 1080, 1920);
        apps.getChildAt(1).performClick();
        screen.findViewById(R.id.apps_add).performClick();
        await(() -> grid.getAdapter().getItemCount() == 3);
        assertTrue(VirtualCore.get().getInstalledAppInfo("com.game.two", 0) != null);
        // the new tile shows "installing" only until the install has ended
        await(() -> {
            layout();
            return ((TextView) grid.getChildAt(1).findViewById(R.id.tv_app_hint)).getText().length() == 0;
        });

        // a long press asks, then removes the app from the sandbox
        layout();
        grid.getChildAt(1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(com.drasalia.basecommonlib.R.id.tv_confirm).performClick();
        await(() -> grid.getAdapter().getItemCount() == 2);
        assertNull(VirtualCore.get().getInstalledAppInfo("com.game.two", 0));
    }

    @Test
    public void aScriptAskingForTheSandboxGetsItsAppInstalledAndStartedUnless64Bit() throws Exception {
        String x64 = DeviceApps.install("com.game.x64", "X64", "arm64-v8a");
        String arm = DeviceApps.install("com.game.auto", "Auto", "armeabi-v7a");
        openTab();
        await(() -> grid.getAdapter() != null);

        EventBus.getDefault().post(new ShaheAutoInstallAndRunEvent(
                new ArrayList<>(Collections.singletonList(new AppInfoLite("com.game.x64", x64, "X64", false))), "脚本"));
        assertEquals("当前游戏为64位，沙盒暂不支持64位游戏", ShadowToast.getTextOfLatestToast());
        assertNull(VirtualCore.get().getInstalledAppInfo("com.game.x64", 0));

        EventBus.getDefault().post(new SendScriptGameName("每日签到"));
        EventBus.getDefault().post(new ShaheAutoInstallAndRunEvent(
                new ArrayList<>(Collections.singletonList(new AppInfoLite("com.game.auto", arm, "Auto", false))), "每日签到"));
        Intent[] start = new Intent[1];
        await(() -> (start[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(ShaheAppStartActivity.class.getName(), start[0].getComponent().getClassName());
        assertEquals("com.game.auto", start[0].getStringExtra("apk_packageName"));
        assertEquals("每日签到", start[0].getStringExtra("scriptGameName"));
        int tiles = grid.getAdapter().getItemCount();

        // installing an app that is already there adds no second tile
        EventBus.getDefault().post(new ShaheAutoInstallAndRunEvent(
                new ArrayList<>(Collections.singletonList(new AppInfoLite("com.game.auto", arm, "Auto", false))), "每日签到"));
        await(() -> "该游戏添加沙盒失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(tiles, grid.getAdapter().getItemCount());
    }
}
