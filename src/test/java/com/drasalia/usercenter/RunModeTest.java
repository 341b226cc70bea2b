package com.drasalia.usercenter;

import static com.drasalia.usercenter.Accounts.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static testsupport.StartApp.open;

import android.view.View;

import com.drasalia.basecommonlib.event.ChangeScriptRunEvent;
import com.drasalia.basecommonlib.rootcheck.RootChecker;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.usercenter.ui.CheckRunModeActivity;
import com.drasalia.usercenter.ui.ScriptRunSelectActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RunModeTest {

    @After
    public void closeScreens() {
        Accounts.closeScreens();
    }
    private String posted;

    @Subscribe
    public void onRunMode(ChangeScriptRunEvent event) {
        posted = event.mode;
    }

    @Test
    public void chooseHowScriptsRun() {
        AppSessionHelper.setStorageMode("sandbox");
        EventBus.getDefault().register(this);
        try {
            CheckRunModeActivity mode = open(CheckRunModeActivity.class, null);
            click(mode, R.id.ll_root);
            if (RootChecker.isRooted()) {
                assertEquals("root", AppSessionHelper.getStorageMode());
            } else {
                assertEquals("当前设备不支持ROOT启动", ShadowToast.getTextOfLatestToast());
                assertEquals("sandbox", AppSessionHelper.getStorageMode());
            }

            click(mode, R.id.ll_wza);
            assertEquals("wza", AppSessionHelper.getStorageMode());
            assertEquals("wza", posted);
            assertNotNull(ShadowDialog.getLatestDialog());

            click(mode, R.id.ll_shahe);
            assertEquals("sandbox", AppSessionHelper.getStorageMode());
            assertEquals(View.VISIBLE, mode.findViewById(R.id.iv_shahe_check).getVisibility());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void theOlderPicker() {
        AppSessionHelper.setStorageMode("sandbox");
        ScriptRunSelectActivity select = open(ScriptRunSelectActivity.class, null);
        assertEquals(View.VISIBLE, select.findViewById(R.id.iv_sandbox).getVisibility());
        click(select, R.id.ll_root);
        assertEquals("root", AppSessionHelper.getStorageMode());
        assertEquals(View.VISIBLE, select.findViewById(R.id.iv_root).getVisibility());
        click(select, R.id.ll_sandbox);
        assertEquals("sandbox", AppSessionHelper.getStorageMode());
    }
}
