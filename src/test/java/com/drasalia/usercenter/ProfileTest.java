package com.drasalia.usercenter;

import static com.drasalia.usercenter.Accounts.click;
import static com.drasalia.usercenter.Accounts.type;
import static com.drasalia.usercenter.Accounts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.utils.SharedPrefsUtil;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.ui.AuthenticateActivity;
import com.drasalia.usercenter.ui.AuthenticateInfoActivity;
import com.drasalia.usercenter.ui.BindTelActivity;
import com.drasalia.usercenter.ui.ModifyUserInfoActivity;
import com.drasalia.usercenter.ui.SafetyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @After
    public void closeScreens() {
        Accounts.closeScreens();
    }

    private static ModifyUserInfoActivity modify(int type, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyUserInfoActivity.class)
                .putExtra("title", "修改").putExtra("type", type);
        ModifyUserInfoActivity modify = Accounts.start(ModifyUserInfoActivity.class, intent);
        type(modify, R.id.et_user_info, value);
        ((BaseActionBar) modify.findViewById(R.id.id_actionBar)).getRightTitle().performClick();
        return modify;
    }

    @Test
    public void userNameChangesOnceAndNicknameFreely() {
        String name = Accounts.newName();
        Accounts.registerName(name, "pass1234");
        Accounts.loggedIn(name, "pass1234");
        String newName = "n" + Accounts.newName();
        ModifyUserInfoActivity rename = modify(1, newName);
        waitFor(rename::isFinishing);
        assertEquals(newName, shadowOf(rename).getResultIntent().getStringExtra("updateName"));
        assertEquals(2, AppSessionHelper.getUsernameStatus2());
        assertEquals(1, Accounts.login(newName, "pass1234").getStatus());

        ModifyUserInfoActivity again = modify(1, "m" + Accounts.newName());
        waitFor(() -> "用户名只能修改一次".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(newName, AppSessionHelper.getLoginUserName());

        ModifyUserInfoActivity nick = modify(2, "My Nick");
        waitFor(nick::isFinishing);
        assertEquals("MyNick", AppSessionHelper.getNickname2());
        assertEquals(Activity.RESULT_OK, shadowOf(nick).getResultCode());
    }

    @Test
    public void securityOverview() {
        String name = Accounts.newName();
        Accounts.registerName(name, "pass1234");
        Accounts.loggedIn(name, "pass1234");
        SafetyActivity safety = Accounts.start(SafetyActivity.class);
        assertEquals(name, ((TextView) safety.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("未认证", ((TextView) safety.findViewById(R.id.tv_real)).getText().toString());
        click(safety, R.id.ll_phone);
        assertEquals(BindTelActivity.class.getName(), Accounts.next(safety).getComponent().getClassName());
        click(safety, R.id.linear_user_info);
        assertEquals(AuthenticateActivity.class.getName(), Accounts.next(safety).getComponent().getClassName());
        // the user name can be changed once: after that its row opens nothing
        SharedPrefsUtil.putValue(safety, AppConfig.sUsernameStatus, 2);
        click(safety, R.id.ll_user_name);
        assertNull(Accounts.next(safety));
    }

    /** An 18-digit ID number with its check digit (GB 11643). */
    private static String idNumber(String first17) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * weights[i];
        }
        return first17 + "10X98765432".charAt(sum % 11);
    }

    @Test
    public void realNameVerificationAndItsData() {
        String name = Accounts.newName();
        Accounts.registerName(name, "pass1234");
        Accounts.loggedIn(name, "pass1234");
        AuthenticateActivity form = Accounts.start(AuthenticateActivity.class);
        type(form, R.id.et_authenticate_name, "张三");
        type(form, R.id.et_authenticate_id_card, "110105194912310020");
        click(form, R.id.btn_complete);
        waitFor(() -> "身份证号码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, AppSessionHelper.getRealNameStatus());

        String id = idNumber("11010519491231002");
        type(form, R.id.et_authenticate_id_card, id);
        click(form, R.id.btn_complete);
        waitFor(form::isFinishing);
        assertEquals(1, AppSessionHelper.getRealNameStatus());

        AuthenticateInfoActivity info = Accounts.start(AuthenticateInfoActivity.class);
        TextView idView = info.findViewById(R.id.tv_id_card);
        waitFor(() -> idView.getText().length() > 0);
        assertEquals("张三", ((TextView) info.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(id.substring(0, 4) + "**********" + id.substring(14), idView.getText().toString());
    }
}
