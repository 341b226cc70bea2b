package com.drasalia.usercenter;

import static com.drasalia.usercenter.Accounts.click;
import static com.drasalia.usercenter.Accounts.type;
import static org.junit.Assert.assertEquals;
import static testsupport.StartApp.await;
import static testsupport.StartApp.open;

import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.usercenter.ui.BindTelActivity;
import com.drasalia.usercenter.ui.ChangNewPhoneActivity;
import com.drasalia.usercenter.ui.ChangePhoneActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

    @After
    public void closeScreens() {
        Accounts.closeScreens();
    }

    @Test
    public void bindAPhone() throws Exception {
        Accounts.newUser();
        BindTelActivity bind = open(BindTelActivity.class, null);
        String phone = Accounts.newPhone();
        type(bind, R.id.id_et_activity_bind_inputTel, phone);
        click(bind, R.id.id_btn_activity_bind_getIdentifyingCode);
        await(() -> TestBackend.smsCode(phone) != null);
        type(bind, R.id.id_et_activity_bind_inputIdentifyingCode, "000000".equals(TestBackend.smsCode(phone)) ? "111111" : "000000");
        click(bind, R.id.id_btn_activity_bind_nextStep);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(bind, R.id.id_et_activity_bind_inputIdentifyingCode, TestBackend.smsCode(phone));
        click(bind, R.id.id_btn_activity_bind_nextStep);
        await(bind::isFinishing);
        assertEquals(phone, AppSessionHelper.getMobile());
        assertEquals(1, Accounts.login(phone, Accounts.PASSWORD).getStatus());
    }

    @Test
    public void changeTheBoundPhone() throws Exception {
        String oldPhone = Accounts.newPhone();
        Accounts.registerPhone(oldPhone, "pass1234");
        Accounts.loggedIn(oldPhone, "pass1234");
        ChangePhoneActivity verify = open(ChangePhoneActivity.class, null);
        click(verify, R.id.id_btn_activity_bind_getIdentifyingCode);
        await(() -> !verify.findViewById(R.id.id_btn_activity_bind_getIdentifyingCode).isEnabled());
        type(verify, R.id.id_et_activity_bind_inputIdentifyingCode, TestBackend.smsCode(oldPhone));
        click(verify, R.id.id_btn_activity_bind_nextStep);
        await(verify::isFinishing);

        ChangNewPhoneActivity change = open(ChangNewPhoneActivity.class, Accounts.next(verify));
        String newPhone = Accounts.newPhone();
        type(change, R.id.id_et_activity_bind_inputTel, newPhone);
        click(change, R.id.id_btn_activity_bind_getIdentifyingCode);
        await(() -> TestBackend.smsCode(newPhone) != null);
        type(change, R.id.id_et_activity_bind_inputIdentifyingCode, TestBackend.smsCode(newPhone));
        click(change, R.id.id_btn_activity_bind_nextStep);
        await(change::isFinishing);
        assertEquals(newPhone, AppSessionHelper.getMobile());
        assertEquals(1, Accounts.login(newPhone, "pass1234").getStatus());
        assertEquals(0, Accounts.login(oldPhone, "pass1234").getStatus());
    }
}
