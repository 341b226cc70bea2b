package com.drasalia.usercenter;

import static com.drasalia.usercenter.Accounts.click;
import static com.drasalia.usercenter.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.StartApp.await;
import static testsupport.StartApp.open;

import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.usercenter.ui.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void closeScreens() {
        Accounts.closeScreens();
    }

    private static LoginActivity logIn(String account, String password) {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.id_et_activity_login_inputUsername, account);
        type(login, R.id.id_et_activity_login_inputPassword, password);
        click(login, R.id.id_btn_activity_login_login);
        return login;
    }

    @Test
    public void logInByNameOrPhoneSavesTheSession() throws Exception {
        String name = Accounts.newName();
        Accounts.registerName(name, "secret1");
        LoginActivity login = logIn(name, "secret1");
        await(login::isFinishing);
        assertTrue(AppSessionHelper.isLoggedIn());
        assertEquals(name, AppSessionHelper.getLoginUserName());
        assertFalse(AppSessionHelper.getToken2().isEmpty());

        String phone = Accounts.newPhone();
        Accounts.registerPhone(phone, "secret12");
        LoginActivity byPhone = logIn(phone, "secret12");
        await(byPhone::isFinishing);
        assertEquals(phone, AppSessionHelper.getMobile());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        String name = Accounts.newName();
        Accounts.registerName(name, "secret1");
        LoginActivity login = logIn(name, "wrong-one");
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(AppSessionHelper.isLoggedIn());
    }
}
