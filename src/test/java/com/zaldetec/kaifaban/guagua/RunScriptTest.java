package com.zaldetec.kaifaban.guagua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drasalia.basecommonlib.AppConfig;
import com.fennonor.utils.ScriptLauncher;
import com.renyu.assistant.R;
import com.zaldetec.kaifaban.guagua.UI.myEventRun;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;
import com.zaldetec.kaifaban.guagua.floating.runScript;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class RunScriptTest {

    @Test
    public void runsTheGameWithAScriptFromTheFloatingWindow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int author = ScriptTests.login("author");
        ScriptTests.publish(author, 1, "daily" + author, 0, 0);
        ScriptTests.install("com.tencent.tmgp.sgame", "王者荣耀");
        ScriptTests.login("player");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        scriptInit.checkMode(host, "wza");
        Ones.dev_root = false; // the test device has no root, whatever the machine running it has
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, AppConfig.sExtraInfo);
        ShadowSettings.setCanDrawOverlays(true);

        ScriptLauncher.runGameScript(host, "王者荣耀", "王者荣耀", null, code -> {
        });
        ScriptTests.await(() -> FloatingShow.bigWindow != null);
        View big = FloatingShow.bigWindow;
        ScrollView list = big.findViewById(R.id.list2);
        ScriptTests.await(() -> list.getChildCount() > 0 && ((LinearLayout) list.getChildAt(0)).getChildCount() > 0);
        TextView row = (TextView) ((LinearLayout) list.getChildAt(0)).getChildAt(0);
        assertEquals("daily" + author, row.getText().toString());
        android.content.Intent[] game = new android.content.Intent[1];
        ScriptTests.await(() -> (game[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("com.tencent.tmgp.sgame", game[0].getComponent().getPackageName());

        row.performClick();
        ScriptTests.await(() -> big.findViewById(R.id.run).getVisibility() == View.VISIBLE);
        View button = FloatingShow.bigWindow.myui.mView.findViewById(6);
        button.performClick();
        assertTrue(myEventRun.events.contains("开始_点击#6"));
        big.findViewById(R.id.run).performClick();
        ScriptTests.await(() -> com.zaldetec.kaifaban.guagua.UI.myEventClick.mRunState);
        assertEquals("daily" + author, runScript.lastScript);
    }
}
