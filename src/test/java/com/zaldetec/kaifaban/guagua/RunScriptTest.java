package com.zaldetec.kaifaban.guagua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StartApp.await;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drasalia.basecommonlib.event.GotoPageEvent;
import com.drasalia.basecommonlib.event.ShaheAutoInstallAndRunEvent;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.fennonor.utils.ScriptLauncher;
import com.renyu.assistant.R;
import com.zaldetec.kaifaban.guagua.UI.myEventClick;
import com.zaldetec.kaifaban.guagua.UI.myEventRun;
import com.zaldetec.kaifaban.guagua.activity.ReleaseScriptActivity;
import com.zaldetec.kaifaban.guagua.activity.ScriptRecentListActivity;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;
import com.zaldetec.kaifaban.guagua.floating.Interface.loadScriptList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RunScriptTest {
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(GotoPageEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(ShaheAutoInstallAndRunEvent event) {
        events.add(event);
    }

    @After
    public void close() throws Exception {
        ScriptTests.closeWindows();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /** The rows of the big window's script list. */
    private static List<TextView> scriptRows() {
        ScrollView list = FloatingShow.bigWindow.findViewById(R.id.list2);
        List<TextView> rows = new ArrayList<>();
        if (list.getChildCount() > 0) {
            LinearLayout box = (LinearLayout) list.getChildAt(0);
            for (int i = 0; i < box.getChildCount(); i++) rows.add((TextView) box.getChildAt(i));
        }
        return rows;
    }

    /** Starts the game with its floating window and picks the script there; returns the run button's text. */
    private static TextView pick(FragmentActivity host, String game, String packageName, String script) throws Exception {
        ScriptLauncher.runGameScript(host, game, game, null, code -> {
        });
        // the game starts just after the window asked for its scripts
        assertEquals(packageName, nextStarted().getComponent().getPackageName());
        await(() -> loadScriptList.mScritpDetailsList != null);
        await(() -> scriptRows().stream().anyMatch(r -> r.getText().toString().equals(script)));
        scriptRows().stream().filter(r -> r.getText().toString().equals(script)).findFirst().get().performClick();
        View big = FloatingShow.bigWindow;
        await(() -> big.findViewById(R.id.run).getVisibility() == View.VISIBLE);
        return big.findViewById(R.id.tv_run);
    }

    private static void pickMode(FragmentActivity host, int which) throws Exception {
        await(() -> host.getSupportFragmentManager().findFragmentByTag("ModelSelectorDialog") != null);
        DialogFragment modes = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("ModelSelectorDialog");
        shadowOf((android.app.AlertDialog) modes.getDialog()).clickOnItem(which);
    }

    private static Intent nextStarted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void runsTheGameWithAScriptFromTheFloatingWindowThenFromMyScripts() throws Exception {
        int author = ScriptTests.login();
        String name = "daily" + author;
        ScriptTests.publish(author, 1, name, 0, 0);
        ScriptTests.install("com.tencent.tmgp.sgame", "王者荣耀");
        ScriptTests.login();
        FragmentActivity host = ScriptTests.host("wza", true, true);

        TextView run = pick(host, "王者荣耀", "com.tencent.tmgp.sgame", name);
        assertEquals("运行脚本", run.getText().toString());
        // the script's own window, built from its interface file: a button with its click event
        FloatingShow.bigWindow.myui.mView.findViewById(6).performClick();
        assertTrue(myEventRun.events.contains("开始_点击#6"));
        // the downloaded script is not one of my projects on the release screen
        ViewGroup projects = (ViewGroup) ((ScrollView) Robolectric.buildActivity(ReleaseScriptActivity.class).setup().get().findViewById(R.id.sv_my_script)).getChildAt(0);
        for (int i = 0; i < projects.getChildCount(); i++) {
            assertNotEquals(name, ((TextView) ((ViewGroup) projects.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        ((View) run.getParent()).performClick();
        await(() -> myEventClick.mRunState);
        assertEquals(name, Ones.gcName);
        assertFalse(FloatingShow.mBigWindowShow);

        // my scripts: the script just used, run again from there
        ScriptRecentListActivity recent = Robolectric.buildActivity(ScriptRecentListActivity.class).setup().get();
        RecyclerView list = recent.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 1);
        assertEquals(name, ((TextView) list.getChildAt(0).findViewById(R.id.tv_srcipt_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.btn_run).performClick();
        assertEquals("com.tencent.tmgp.sgame", nextStarted().getComponent().getPackageName());
    }

    @Test
    public void aPaidScriptRunsAsATrialUntilItsTimeIsUpThenAsksForVip() throws Exception {
        EventBus.getDefault().register(this);
        int author = ScriptTests.login();
        String name = "paid" + author;
        ScriptTests.publish(author, 2, name, 1, 2);
        ScriptTests.install("com.tencent.tmgp.pubgmhd", "和平精英");
        ScriptTests.login();
        FragmentActivity host = ScriptTests.host("wza", true, true);

        TextView run = pick(host, "和平精英", "com.tencent.tmgp.pubgmhd", name);
        assertTrue(run.getText().toString().startsWith("运行脚本\n试玩"));
        ((View) run.getParent()).performClick();
        await(() -> myEventClick.mRunState);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(myEventClick.mRunState);

        Thread.sleep(2100); // the trial's two seconds are over on the server too
        TextView again = pick(host, "和平精英", "com.tencent.tmgp.pubgmhd", name);
        assertEquals("开通VIP使用", again.getText().toString());
        FloatingShow.bigWindow.myui.mView.findViewById(3001).performClick(); // the window's own run image
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(myEventClick.mRunState);
        ((View) again.getParent()).performClick();
        assertFalse(((GotoPageEvent) events.get(0)).isSvip());
        assertFalse(FloatingShow.mBigWindowShow);
    }

    @Test
    public void aRunNeedsALoginAndTheFloatingWindowPermission() throws Exception {
        ScriptTests.install("com.netease.onmyoji", "阴阳师");
        AppSessionHelper.setLoggedIn(false);
        FragmentActivity host = ScriptTests.host("wza", true, true);
        ScriptLauncher.runGameScript(host, "阴阳师", "阴阳师", null, code -> {
        });
        assertTrue(nextStarted().getComponent().getClassName().endsWith("LoginActivity"));

        ScriptTests.login();
        host = ScriptTests.host("wza", true, false);
        ScriptLauncher.runGameScript(host, "阴阳师", "阴阳师", null, code -> {
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(FloatingShow.smallWindow);
    }

    @Test
    public void aGameWithoutALauncherEntryIsNotStarted() throws Exception {
        ScriptTests.install("com.netease.onmyoji", "阴阳师");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.netease.onmyoji"), "com.netease.onmyoji");
        ScriptTests.login();
        FragmentActivity host = ScriptTests.host("wza", true, true);
        ScriptLauncher.runGameScript(host, "阴阳师", "阴阳师", null, code -> {
        });
        await(() -> FloatingShow.smallWindow != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the game's start comes 400 ms later
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theRunModeDecidesHowTheGameStarts() throws Exception {
        EventBus.getDefault().register(this);
        ScriptTests.install("com.tencent.tmgp.sgame", "王者荣耀");
        ScriptTests.login();
        // accessibility mode without the service: the user is asked to switch it on
        FragmentActivity host = ScriptTests.host("wza", false, true);
        ScriptLauncher.runGameScript(host, "王者荣耀", "王者荣耀", null, code -> {
        });
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertNull(FloatingShow.smallWindow);

        // the sandbox: a game not yet in it is installed there first, from the app's main screen
        host = ScriptTests.host("sandbox", true, true);
        ScriptLauncher.runGameScript(host, "王者荣耀", "王者荣耀", null, code -> {
        });
        await(() -> !events.isEmpty());
        assertEquals("com.tencent.tmgp.sgame", ((ShaheAutoInstallAndRunEvent) events.get(0)).getAppList().get(0).packageName);
        assertTrue(host.isFinishing());

        // a rooted device asks for the mode until ROOT is picked; a sandbox pick asks again
        AppSessionHelper.setSureRunType(false);
        Ones.dev_root = true;
        FragmentActivity rooted = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ScriptLauncher.runGameScript(rooted, "王者荣耀", "王者荣耀", null, code -> {
        });
        pickMode(rooted, 1);
        await(() -> events.size() == 2);
        Ones.dev_root = true; // the pick's mode check probes root on this machine
        FragmentActivity asked = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ScriptLauncher.runGameScript(asked, "王者荣耀", "王者荣耀", null, code -> {
        });
        pickMode(asked, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a ROOT start comes 400 ms later
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Ones.dev_root = true;
        FragmentActivity kept = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ScriptLauncher.runGameScript(kept, "王者荣耀", "王者荣耀", null, code -> {
        });
        assertEquals("com.tencent.tmgp.sgame", nextStarted().getComponent().getPackageName());
        assertNull(kept.getSupportFragmentManager().findFragmentByTag("ModelSelectorDialog"));
        Ones.dev_root = false;

        // a game that is not on the device: the user picks one
        host = ScriptTests.host("wza", true, true);
        ScriptLauncher.runGameScript(host, "不存在的游戏", "不存在的游戏", null, code -> {
        });
        assertTrue(nextStarted().getComponent().getClassName().endsWith("ListAppsActivity"));
    }
}
