package com.drasalia.usercenter;

import static com.drasalia.usercenter.Accounts.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.StartApp.await;
import static testsupport.StartApp.open;

import android.os.Environment;
import android.util.Base64;
import android.widget.TextView;

import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.usercenter.ui.AboutActivity;
import com.drasalia.usercenter.ui.PersonInfoActivity;
import com.drasalia.usercenter.ui.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @After
    public void closeScreens() {
        Accounts.closeScreens();
    }

    @Test
    public void subPagesClearCacheAndLogOut() throws Exception {
        Accounts.newUser();
        AppSessionHelper.setStorageMode("wza");
        SettingActivity setting = open(SettingActivity.class, null);
        Files.write(new File(setting.getCacheDir(), "old.bin").toPath(), new byte[4096]);
        assertEquals("无障碍环境", ((TextView) setting.findViewById(R.id.tv_run)).getText().toString());

        click(setting, R.id.ll_setting_info);
        assertEquals(PersonInfoActivity.class.getName(), Accounts.next(setting).getComponent().getClassName());
        click(setting, R.id.ll_setting_about);
        assertEquals(AboutActivity.class.getName(), Accounts.next(setting).getComponent().getClassName());

        click(setting, R.id.ll_setting_clean);
        ShadowDialog.getLatestDialog().findViewById(com.drasalia.basecommonlib.R.id.tv_confirm).performClick();
        assertFalse(new File(setting.getCacheDir(), "old.bin").exists());
        assertEquals("0KB", ((TextView) setting.findViewById(R.id.tv_cache)).getText().toString());

        click(setting, R.id.btn_exit);
        assertFalse(AppSessionHelper.isLoggedIn());
        assertEquals("", AppSessionHelper.getToken2());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void autoLoginFromTheCloudPhoneFile() throws Exception {
        String name = Accounts.newName();
        Accounts.registerName(name, "pass1234");
        LoginBean cloud = Accounts.login(name, "pass1234").getContent();
        File file = new File(Environment.getExternalStorageDirectory(), "Android/config(1).bin");
        file.getParentFile().mkdirs();
        String credentials = cloud.getUserToken().getToken() + ",device-1";
        Files.write(file.toPath(), Base64.encode(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));

        SettingActivity setting = open(SettingActivity.class, null);
        click(setting, R.id.tv_auto_login);
        await(AppSessionHelper::isLoggedIn);
        assertEquals(name, AppSessionHelper.getLoginUserName());

        file.delete();
        click(setting, R.id.tv_auto_login);
        // without the file: the "no purchase info" hint
        await(() -> setting.getSupportFragmentManager().findFragmentByTag("hintDialog") != null);
    }
}
