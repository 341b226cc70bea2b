package com.drasalia.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StartApp.await;

import android.content.Intent;

import com.drasalia.basecommonlib.service.LoginService;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest {

    private static void runService() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LoginService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(LoginService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void startedWithTheAppItRefreshesTheToken() throws Exception {
        String name = Accounts.newName();
        Accounts.registerName(name, "pass1234");
        String oldToken = Accounts.loggedIn(name, "pass1234").getUserToken().getToken();
        AppSessionHelper.setLoggedIn(false);
        runService();
        await(() -> !AppSessionHelper.getToken2().equals(oldToken));
        assertTrue(AppSessionHelper.isLoggedIn());
        // the old token is gone, the new one works
        assertEquals(0, Accounts.api().getUserInfoByToken(Accounts.params("token", oldToken)).blockingFirst().getStatus());
    }

    @Test
    public void nearExpiryItLogsInAgain() throws Exception {
        String name = Accounts.newName();
        Accounts.registerName(name, "pass1234");
        String oldToken = Accounts.loggedIn(name, "pass1234").getUserToken().getToken();
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "landingTime", 0L);
        AppSessionHelper.setLoggedIn(false);
        runService();
        await(AppSessionHelper::isLoggedIn);
        assertNotEquals(oldToken, AppSessionHelper.getToken2());
        assertEquals(name, AppSessionHelper.getLoginUserName());
        // a password login leaves the earlier session alive
        assertEquals(1, Accounts.api().getUserInfoByToken(Accounts.params("token", oldToken)).blockingFirst().getStatus());
    }
}
