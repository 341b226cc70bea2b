package com.drasalia.usercenter;

import static com.drasalia.usercenter.Accounts.click;
import static com.drasalia.usercenter.Accounts.type;
import static org.junit.Assert.assertEquals;
import static testsupport.StartApp.await;
import static testsupport.StartApp.open;

import android.content.Intent;

import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.usercenter.ui.ChangePasswordActivity;
import com.drasalia.usercenter.ui.FindPasswordByTelActivity;
import com.drasalia.usercenter.ui.ForgetPasswordActivity;
import com.drasalia.usercenter.ui.LoginActivity;
import com.drasalia.usercenter.ui.ResetPasswordActivity;
import com.drasalia.usercenter.ui.SetAccountPwActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @After
    public void closeScreens() {
        Accounts.closeScreens();
    }

    @Test
    public void forgottenPasswordIsResetBySms() throws Exception {
        String phone = Accounts.newPhone();
        Accounts.registerPhone(phone, "first123");
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, null);
        type(forget, R.id.id_et_activity_inputUserInfo_inputUsernameOrTel, phone);
        click(forget, R.id.id_btn_activity_inputUserInfo_confirm);
        await(forget::isFinishing);

        FindPasswordByTelActivity byTel = open(FindPasswordByTelActivity.class, Accounts.next(forget));
        click(byTel, R.id.id_btn_activity_findByTel_getIdentifyingCode);
        await(() -> !byTel.findViewById(R.id.id_btn_activity_findByTel_getIdentifyingCode).isEnabled());
        type(byTel, R.id.id_et_activity_findByTel_inputIdentifyingCode, TestBackend.smsCode(phone));
        click(byTel, R.id.id_btn_activity_findByTel_confirm);
        await(byTel::isFinishing);

        ResetPasswordActivity reset = open(ResetPasswordActivity.class, Accounts.next(byTel));
        type(reset, R.id.et_new_password, "second123");
        click(reset, R.id.btn_complete);
        await(reset::isFinishing);
        assertEquals(1, Accounts.login(phone, "second123").getStatus());
        assertEquals(0, Accounts.login(phone, "first123").getStatus());
    }

    @Test
    public void changePasswordWithTheOldOne() throws Exception {
        String name = Accounts.newName();
        Accounts.registerName(name, "old12345");
        Accounts.loggedIn(name, "old12345");
        ChangePasswordActivity change = open(ChangePasswordActivity.class, null);
        type(change, R.id.id_et_fragment_updatePassword_inputOldPassword, "wrong123");
        type(change, R.id.id_et_updatePassword_inputNewPassword, "new12345");
        type(change, R.id.id_et_updatePassword_reInputNewPassword, "new12345");
        click(change, R.id.id_btn_updatePassword_confirm);
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(change, R.id.id_et_fragment_updatePassword_inputOldPassword, "old12345");
        click(change, R.id.id_btn_updatePassword_confirm);
        await(change::isFinishing);
        assertEquals("new12345", AppSessionHelper.getPassword());
        assertEquals(1, Accounts.login(name, "new12345").getStatus());
    }

    @Test
    public void setNameAndPasswordForAnAccountWithout() throws Exception {
        String phone = Accounts.newPhone();
        LoginBean bean = Accounts.api().smsCaptcha(Accounts.params("phone", phone, "smsCaptcha", Accounts.smsCode(phone)))
                .blockingFirst().getContent();
        AppSessionHelper.saveLogin(RuntimeEnvironment.getApplication(), bean, "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetAccountPwActivity.class)
                .putExtra(SetAccountPwActivity.OLD_ACCOUNT_EXTRA, bean.getUserDetail().getUsername())
                .putExtra(SetAccountPwActivity.OLD_PASSWORD_EXTRA, "");
        LoginActivity login = open(LoginActivity.class, null); // the screen this one closes
        SetAccountPwActivity set = open(SetAccountPwActivity.class, intent);
        String name = "a" + Accounts.newName();
        type(set, R.id.id_et_activity_registerByUsername_inputUsername, name);
        type(set, R.id.id_et_activity_registerByUsername_inputPassword, "abc12345");
        click(set, R.id.id_btn_activity_registerByUsername_nextStep);
        await(() -> set.isFinishing() && login.isFinishing());
        assertEquals(name, AppSessionHelper.getLoginUserName());
        assertEquals(1, Accounts.login(name, "abc12345").getStatus());
    }
}
