package com.fennonor.home;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.usercenter.ui.LoginActivity;
import com.drasalia.usercenter.ui.PromoteActivity;
import com.fennonor.home.fragment.MainFragment;
import com.lanberix.assistant.sandbox.DeviceApps;
import com.lanberix.assistant.ui.activity.HelpActivity;
import com.lanberix.assistant.ui.activity.MainActivity;
import com.lanberix.assistant.ui.adapter.MainTabAdapter;
import com.renyu.assistant.R;
import com.zaldetec.kaifaban.guagua.Ones;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import testsupport.StartApp;
import testsupport.TestBackend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StartApp.await;

/** The home tab (page 0 of MainActivity), started from the launcher, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeScreens() {
        StartApp.closeAll();
    }

    @Test
    public void localGamesWithScriptsShowAsAGridAndTheEmptyTextRetries() throws Exception {
        TestBackend.call("ScriptApi", "addScript", 0, 3L, "日常任务", 0, 0L, "");
        MainActivity main = launch();
        View home = home(main).getView();
        TextView empty = home.findViewById(R.id.ll_no_matched_data);
        RecyclerView grid = home.findViewById(R.id.localScriptRecyclerView);
        await(() -> empty.getText().toString().equals(app.getString(R.string.no_matched_local_game)));
        assertEquals(View.GONE, grid.getVisibility());

        DeviceApps.install("com.example.onmyoji", "阴阳师");
        DeviceApps.install("com.example.notes", "记事本");
        DeviceApps.login();
        empty.performClick();
        await(() -> grid.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        assertEquals("阴阳师", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_game_name)).getText().toString());
        // the matched games are handed on to the sandbox tab through MainActivity
        View sandbox = pages(main).getItem(1).getView();
        assertEquals(View.VISIBLE, sandbox.findViewById(com.lanberix.assistant.R.id.ll_matched).getVisibility());
    }

    @Test
    public void bannerComesFromTheConfigKeyAndItsClickOpensTheTarget() throws Exception {
        MainActivity main = launch();
        ViewPager banner = home(main).getView().findViewById(R.id.banner);
        await(() -> banner.getAdapter().getCount() == 2 && banner.getChildCount() > 0);
        shadowOf(app).clearNextStartedActivities();
        banner.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        // the first banner is "hw://promote.details"
        assertEquals(PromoteActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forcedUpdateDownloadsAndInstallsTheNewPackage() throws Exception {
        byte[] apk = "new package".getBytes("UTF-8");
        TestBackend.call("PublicApi", "publish", app.getPackageName(), 100902, "1.0.10", 1, 0, apk);
        try {
            MainActivity main = launch();
            MainFragment home = home(main);
            await(() -> update(home) != null && update(home).getDialog() != null);
            update(home).getDialog().findViewById(com.drasalia.basecommonlib.R.id.tv_update).performClick();
            await(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            File file = new File(app.getExternalFilesDir("download"), app.getPackageName() + "-100902.apk");
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
            assertTrue(main.isFinishing());
        } finally {
            TestBackend.call("PublicApi", "withdraw", app.getPackageName(), 100902);
        }
    }

    @Test
    public void anOptionalUpdateIsOfferedOnceADay() throws Exception {
        TestBackend.call("PublicApi", "publish", app.getPackageName(), 100903, "1.0.11", 0, 2, new byte[1]);
        try {
            MainFragment home = home(launch());
            await(() -> update(home) != null && update(home).getDialog() != null);
            update(home).getDialog().findViewById(com.drasalia.basecommonlib.R.id.tv_next_time).performClick();
            await(() -> update(home) == null);

            MainFragment again = home(StartApp.open(MainActivity.class, null));
            StartApp.settle(1500);
            assertNull(update(again));
        } finally {
            TestBackend.call("PublicApi", "withdraw", app.getPackageName(), 100903);
        }
    }

    @Test
    public void headerShortcutsNeedALoginThenOpenTheHelpCentre() throws Exception {
        MainActivity main = launch();
        View header = home(main).getView();
        shadowOf(app).clearNextStartedActivities();
        header.findViewById(R.id.main_home_help).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        DeviceApps.login();
        header.findViewById(R.id.main_home_help).performClick();
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        HelpActivity helpScreen = StartApp.open(HelpActivity.class, help);
        RecyclerView list = helpScreen.findViewById(com.lanberix.assistant.R.id.rv_help);
        await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals("新手入门", ((TextView) list.getChildAt(0).findViewById(com.lanberix.assistant.R.id.tv_help_title)).getText().toString());
    }

    @Test
    public void anInterruptedScriptRunIsRestoredInTheNoLoginMode() throws Exception {
        TestBackend.call("ScriptApi", "addScript", 0, 3L, "日常任务", 0, 0L, "");
        DeviceApps.install("com.example.onmyoji", "阴阳师");
        File backup = new File(Ones.scriptRootPath + "/工程文件/运行备份.pz");
        backup.getParentFile().mkdirs();
        Files.write(backup.toPath(), "阴阳师=com.example.onmyoji=日常任务".getBytes("UTF-8"));
        DeviceApps.login();
        AppSessionHelper.setStorageMode("root");
        Ones.mRunType = 0;
        AppConfig.sLoginEnabled = false;
        try {
            MainActivity main = launch();
            RecyclerView grid = home(main).getView().findViewById(R.id.localScriptRecyclerView);
            await(() -> grid.getAdapter().getItemCount() > 0 && Ones.mRunType == 1);
            assertEquals("阴阳师", Ones.appName);
            assertEquals("com.example.onmyoji", Ones.packageName);
            assertEquals("日常任务", Ones.scriptTitle);
            assertTrue(Ones.scriptRunStart);
        } finally {
            AppConfig.sLoginEnabled = true;
            Ones.scriptRunStart = false;
            backup.delete();
        }
    }

    private static MainActivity launch() throws Exception {
        return (MainActivity) StartApp.launchToMain();
    }

    private static MainTabAdapter pages(MainActivity main) {
        return (MainTabAdapter) ((ViewPager) main.findViewById(com.lanberix.assistant.R.id.tab_content)).getAdapter();
    }

    private static MainFragment home(MainActivity main) {
        return (MainFragment) pages(main).getItem(0);
    }

    private static DialogFragment update(MainFragment home) {
        return (DialogFragment) home.getChildFragmentManager().findFragmentByTag("update");
    }
}
