package com.drasalia.usercenter;

import static com.drasalia.usercenter.Accounts.click;
import static com.drasalia.usercenter.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StartApp.await;
import static testsupport.StartApp.open;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.entity.UpdateInfo;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.utils.SharedPrefsUtil;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.ui.AuthenticateActivity;
import com.drasalia.usercenter.ui.AuthenticateInfoActivity;
import com.drasalia.usercenter.ui.BindTelActivity;
import com.drasalia.usercenter.ui.ModifyUserInfoActivity;
import com.drasalia.usercenter.ui.SafetyActivity;

import org.greenrobot.eventbus.EventBus;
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
        ModifyUserInfoActivity modify = open(ModifyUserInfoActivity.class, intent);
        type(modify, R.id.et_user_info, value);
        ((BaseActionBar) modify.findViewById(R.id.id_actionBar)).getRightTitle().performClick();
        return modify;
    }

    @Test
    public void userNameChangesOnceAndNicknameFreely() throws Exception {
        Accounts.newUser();
        String newName = "n" + Accounts.newName();
        ModifyUserInfoActivity rename = modify(1, newName);
        await(rename::isFinishing);
        assertEquals(newName, shadowOf(rename).getResultIntent().getStringExtra("updateName"));
        assertEquals(2, AppSessionHelper.getUsernameStatus2());
        assertEquals(1, Accounts.login(newName, Accounts.PASSWORD).getStatus());

        ModifyUserInfoActivity again = modify(1, "m" + Accounts.newName());
        await(() -> "用户名只能修改一次".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(newName, AppSessionHelper.getLoginUserName());

        ModifyUserInfoActivity nick = modify(2, "My Nick");
        await(nick::isFinishing);
        assertEquals("MyNick", AppSessionHelper.getNickname2());
        assertEquals(Activity.RESULT_OK, shadowOf(nick).getResultCode());
    }

    @Test
    public void securityOverview() throws Exception {
        String name = Accounts.newUser();
        // a profile change left its sticky notice: the screen takes it, once its views are found
        EventBus.getDefault().postSticky(new UpdateInfo());
        SafetyActivity safety = open(SafetyActivity.class, null);
        assertNull(EventBus.getDefault().getStickyEvent(UpdateInfo.class));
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

    @Test
    public void realNameVerificationAndItsData() throws Exception {
        Accounts.newUser();
        AuthenticateActivity form = open(AuthenticateActivity.class, null);
        type(form, R.id.et_authenticate_name, "张三");
        type(form, R.id.et_authenticate_id_card, "110105194912310020");
        click(form, R.id.btn_complete);
        await(() -> "身份证号码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, AppSessionHelper.getRealNameStatus());

        // the same number with its right check digit (GB 11643)
        type(form, R.id.et_authenticate_id_card, "11010519491231002X");
        click(form, R.id.btn_complete);
        await(form::isFinishing);
        assertEquals(1, AppSessionHelper.getRealNameStatus());

        AuthenticateInfoActivity info = open(AuthenticateInfoActivity.class, null);
        TextView idView = info.findViewById(R.id.tv_id_card);
        await(() -> idView.getText().length() > 0);
        assertEquals("张三", ((TextView) info.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("1101**********002X", idView.getText().toString());
    }
}
