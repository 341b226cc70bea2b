package com.lanberix.assistant;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.service.LoginService;
import com.drasalia.usercenter.fragment.MyFragment;
import com.lanberix.assistant.ui.activity.MainActivity;
import com.lanberix.assistant.ui.adapter.MainTabAdapter;
import com.lanberix.assistant.ui.fragment.ShaheHomeFragment;

import me.jessyan.autosize.utils.ScreenUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import testsupport.StartApp;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void closeScreens() {
        StartApp.closeAll();
    }

    @Test
    public void launcherReachesMainActivityWhoseTabsShowTheirPages() throws Exception {
        Activity main = StartApp.launchToMain();
        assertTrue(main instanceof MainActivity);
        // the screen was adapted: its width spans the manifest's 360 design dp
        assertEquals(ScreenUtils.getScreenSize(main)[0] / 360f, main.getResources().getDisplayMetrics().density, 0.001f);
        // the manifest's Application ran its modules: the user centre's one started the auto-login
        assertEquals(LoginService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        ViewPager pager = main.findViewById(R.id.tab_content);
        MainTabAdapter pages = (MainTabAdapter) pager.getAdapter();
        assertEquals(3, pages.getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(pages.getItem(0) instanceof com.fennonor.home.fragment.MainFragment);

        main.findViewById(R.id.tag_modifier).performClick();
        assertShown(pager, 1, ShaheHomeFragment.class);
        main.findViewById(R.id.tag_2).performClick();
        assertShown(pager, 2, MyFragment.class);
        main.findViewById(R.id.tag_0).performClick();
        assertShown(pager, 0, com.fennonor.home.fragment.MainFragment.class);

        // back asks before leaving; "quit" leaves
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        DialogFragment quit = (DialogFragment) ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("quitDialog");
        assertNotNull(quit);
        ((android.support.v7.app.AlertDialog) quit.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutTheSandboxTabAndOfflineTheMineTabOpens() {
        AppConfig.sLoginEnabled = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(null);
            MainActivity main = StartApp.open(MainActivity.class, null);
            ViewPager pager = main.findViewById(R.id.tab_content);
            assertEquals(2, pager.getAdapter().getCount());
            assertEquals(2, ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildCount());
            assertShown(pager, 1, MyFragment.class);
            assertEquals(R.id.tag_2, ((RadioGroup) main.findViewById(R.id.tabs_rg)).getCheckedRadioButtonId());
        } finally {
            AppConfig.sLoginEnabled = true;
        }
    }

    private static void assertShown(ViewPager pager, int page, Class<? extends Fragment> type) {
        ShadowLooper.idleMainLooper();
        assertEquals(page, pager.getCurrentItem());
        Fragment f = ((MainTabAdapter) pager.getAdapter()).getItem(page);
        assertTrue(type.isInstance(f));
        assertTrue(f.isAdded() && f.getView() != null && f.getView().isShown());
    }
}
