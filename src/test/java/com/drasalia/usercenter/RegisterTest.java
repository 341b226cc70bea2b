package com.drasalia.usercenter;

import static com.drasalia.usercenter.Accounts.click;
import static com.drasalia.usercenter.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.StartApp.await;
import static testsupport.StartApp.open;

import android.content.Intent;
import android.widget.TextView;

import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.ui.LoginActivity;
import com.drasalia.usercenter.ui.RegisterNameActivity;
import com.drasalia.usercenter.ui.RegisterTelActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @After
    public void closeScreens() {
        Accounts.closeScreens();
    }

    @Test
    public void registerByNameThenLoggedIn() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        ((BaseActionBar) login.findViewById(R.id.id_login_actionBar)).getRightTitle().performClick();
        Intent intent = Accounts.next(login);
        RegisterNameActivity register = open(RegisterNameActivity.class, intent);
        String name = Accounts.newName();
        type(register, R.id.id_et_activity_registerByUsername_inputUsername, name);
        type(register, R.id.id_et_activity_registerByUsername_inputPassword, "pass1234");
        type(register, R.id.id_et_activity_registerByUsername_reInputPassword, "pass1234");
        click(register, R.id.id_btn_activity_registerByUsername_nextStep);
        await(() -> register.isFinishing() && login.isFinishing());
        assertTrue(AppSessionHelper.isLoggedIn());
        assertEquals(name, AppSessionHelper.getLoginUserName());
    }

    @Test
    public void takenNameIsRefusedWithTheServersMessage() throws Exception {
        String name = Accounts.newName();
        Accounts.registerName(name, "pass1234");
        RegisterNameActivity register = open(RegisterNameActivity.class, null);
        type(register, R.id.id_et_activity_registerByUsername_inputUsername, name);
        type(register, R.id.id_et_activity_registerByUsername_inputPassword, "other123");
        type(register, R.id.id_et_activity_registerByUsername_reInputPassword, "other123");
        click(register, R.id.id_btn_activity_registerByUsername_nextStep);
        await(() -> "该用户名已被注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Accounts.login(name, "pass1234").getStatus());
    }

    @Test
    public void registerByPhoneWithSmsCodeThenLoginFillsIt() throws Exception {
        RegisterNameActivity byName = open(RegisterNameActivity.class, null);
        click(byName, R.id.id_tv_activity_registerByUsername_useTel);
        Intent intent = Accounts.next(byName);
        assertEquals(RegisterTelActivity.class.getName(), intent.getComponent().getClassName());
        RegisterTelActivity register = open(RegisterTelActivity.class, intent);
        String phone = Accounts.newPhone();
        type(register, R.id.id_et_activity_registerByTel_inputTel, phone);
        click(register, R.id.id_btn_activity_registerByTel_getIdentifyingCode);
        await(() -> TestBackend.smsCode(phone) != null);
        await(() -> !register.findViewById(R.id.id_btn_activity_registerByTel_getIdentifyingCode).isEnabled());
        type(register, R.id.id_et_activity_registerByTel_inputIdentifyingCode, TestBackend.smsCode(phone));
        type(register, R.id.id_et_activity_registerByTel_inputPassword, "abcd1234");
        click(register, R.id.id_btn_activity_registerByTel_nextStep);
        await(register::isFinishing);
        assertEquals(1, Accounts.login(phone, "abcd1234").getStatus());
        LoginActivity login = open(LoginActivity.class, null);
        assertEquals(phone, ((TextView) login.findViewById(R.id.id_et_activity_login_inputUsername)).getText().toString());
        await(login::isFinishing);
        assertTrue(AppSessionHelper.isLoggedIn());
    }
}
