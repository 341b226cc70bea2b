package com.zaldetec.kaifaban.guagua;

import android.app.Application;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;

import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.lanberix.assistant.sandbox.DeviceApps;
import com.zaldetec.kaifaban.guagua.UI.myEventClick;
import com.zaldetec.kaifaban.guagua.floating.FloatingScreenTitle;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;
import com.zaldetec.kaifaban.guagua.floating.FloatingView;
import com.zaldetec.kaifaban.guagua.floating.MyToastMsg;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;

import testsupport.TestBackend;

/** Users, games on the device and published scripts for the script tests. */
final class ScriptTests {
    /** A script window: a button with a click event, an edit box with a text-change event. */
    static final String WINDOW = "_路径:1┊_ID类型:_窗体┊_起点X:0┊_起点Y:0┊_宽:240┊_高:200┊_内容:主窗口┊@\r\n"
            + "_路径:2┊_ID类型:_标签┊@\r\n_路径:3┊_ID类型:_标签┊@\r\n_路径:4┊_ID类型:_标签┊@\r\n_路径:5┊_ID类型:_标签┊@\r\n"
            + "_路径:6┊_ID类型:_按钮┊_起点X:10┊_起点Y:10┊_宽:80┊_高:30┊_内容:开始┊_父窗体:0┊_左键单击事件:开始_点击┊@\r\n"
            + "_路径:7┊_ID类型:_编辑框┊_起点X:10┊_起点Y:50┊_宽:80┊_高:30┊_内容:3┊_父窗体:0┊_内容改变事件:次数_改变┊@";

    private ScriptTests() {
    }

    /** Registers and logs in a new user as the app does; returns its id. */
    static int login() {
        DeviceApps.login();
        return AppSessionHelper.getUserId2();
    }

    /**
     * The app's screen as the program sets it up for scripts: run mode, no root on the test device
     * (whatever the machine has), accessibility and the floating-window permission as given.
     */
    static FragmentActivity host(String mode, boolean accessibility, boolean overlay) {
        Application app = RuntimeEnvironment.getApplication();
        // the icon docks after some idle seconds; the icons of earlier tests (their threads live on) must not
        FloatingView.adsorptionTime = 1000000;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppSessionHelper.setSureRunType(true);
        scriptInit.checkMode(host, mode);
        Ones.dev_root = false;
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, accessibility ? 1 : 0);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, AppConfig.sAccessibilityServiceId);
        ShadowSettings.setCanDrawOverlays(overlay);
        return host;
    }

    /**
     * Forgets the floating windows of the test (their state is static; Robolectric drops the
     * windows themselves between tests), and the window managers cached with them.
     */
    static void closeWindows() throws Exception {
        FloatingShow.bigWindow = null;
        FloatingShow.smallWindow = null;
        FloatingShow.smallWindowParams = null;
        FloatingShow.bigWindowParams = null;
        FloatingShow.floatingOutsideWindow = null;
        FloatingShow.mBigWindowShow = true;
        FloatingShow.mSmallWindowShow = true;
        FloatingScreenTitle.mCheckFullScreenView = null;
        myEventClick.mRunState = false;
        reset(FloatingShow.class, "mWindowManager");
        reset(MyToastMsg.class, "mWindowManager");
        reset(MyToastMsg.class, "label");
        reset(MyToastMsg.class, "mLayoutParams");
        Field first = MyToastMsg.class.getDeclaredField("m_ones");
        first.setAccessible(true);
        first.set(null, true);
    }

    private static void reset(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** A script on sale for the game (1 王者荣耀, 2 和平精英, 3 阴阳师) by the user; returns its id. */
    static long publish(int userId, long gameId, String name, int fee, long trialSeconds) {
        return (Long) TestBackend.call("ScriptApi", "addScript", userId, gameId, name, fee, trialSeconds, WINDOW);
    }

    /** Installs a launchable app on the device. */
    static void install(String pkg, String label) throws Exception {
        DeviceApps.install(pkg, label);
    }
}
