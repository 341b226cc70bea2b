package com.drasalia.usercenter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.drasalia.basecommonlib.entity.UpdateInfo;
import com.drasalia.basecommonlib.event.ExchangeEvent;
import com.drasalia.usercenter.fragment.MyFragment;
import com.drasalia.usercenter.ui.LoginActivity;
import com.drasalia.usercenter.ui.VipCenterActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StartApp.await;
import static testsupport.StartApp.open;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    /** The hosts are closed after the test: a live My tab stays on the event bus. */
    @After
    public void closeScreens() {
        Accounts.closeScreens();
    }

    private AppCompatActivity host(MyFragment my) {
        AppCompatActivity host = open(AppCompatActivity.class, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        return host;
    }

    private static String text(MyFragment my, int id) {
        return ((TextView) my.getView().findViewById(id)).getText().toString();
    }

    /** The My tab: logged out, its entries open the login; logged in, names, points and the VIP term after a redeemed code. */
    @Test
    public void myTabShowsTheAccountAndGatesItsEntries() throws Exception {
        // a profile change left its sticky notice: the tab takes it, once its views are found
        EventBus.getDefault().postSticky(new UpdateInfo());
        MyFragment guest = MyFragment.newInstance();
        AppCompatActivity host = host(guest);
        assertNull(EventBus.getDefault().getStickyEvent(UpdateInfo.class));
        assertEquals("開通會員享VIP腳本體驗", text(guest, R.id.tv_vip_status));
        guest.getView().findViewById(R.id.tv_view_now).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        String name = Accounts.newUser();
        Accounts.api().exchangeCode(Accounts.params("exchangeCode", testsupport.TestBackend.call("VipApi", "issueCode", name, 1, 30))).blockingFirst();
        Accounts.api().signIn(Accounts.params()).blockingFirst();

        MyFragment my = MyFragment.newInstance();
        AppCompatActivity mine = host(my);
        assertEquals(name, text(my, R.id.tv_user_name));
        await(() -> text(my, R.id.tv_my_integral).equals("我的积分：10"));
        EventBus.getDefault().post(new ExchangeEvent());
        await(() -> text(my, R.id.tv_vip_status).startsWith("VIP会员有效期至："));
        my.getView().findViewById(R.id.tv_view_now).performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(VipCenterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(text(my, R.id.tv_current_version).startsWith("当前版本："));
        my.getView().findViewById(R.id.linear_detect_updates).performClick();
        await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}
