package com.drasalia.usercenter;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drasalia.basecommonlib.dialog.GiveAwayVipDialog;
import com.drasalia.usercenter.ui.IntegralPayActivity;
import com.drasalia.usercenter.ui.SignInActivity;
import com.drasalia.usercenter.ui.VipCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StartApp.await;

@RunWith(RobolectricTestRunner.class)
public class UserRoutesTest {

    /**
     * ARouter keeps the Application of the test that first started it (statics outlive a test here);
     * point it at this test's one, as one process would have.
     */
    @Before
    public void routerOnThisApplication() throws Exception {
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    private static String nextScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /** The user route table opens its screens, the added points-purchase and sign-in routes too. */
    @Test
    public void userRoutesOpenTheirScreens() throws Exception {
        ARouter.getInstance().build("/user/IntegralPayActivity").withString("gamePackage", "com.game").navigation();
        assertEquals(IntegralPayActivity.class.getName(), nextScreen());
        ARouter.getInstance().build("/user/SignInActivity").navigation();
        assertEquals(SignInActivity.class.getName(), nextScreen());
    }

    /** The gift dialog's "about membership" opens the VIP centre through its route. */
    @Test
    public void giftDialogOpensTheVipCentre() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GiveAwayVipDialog gift = new GiveAwayVipDialog();
        gift.setVipType(2);
        gift.show(host.getSupportFragmentManager(), "gift");
        await(() -> gift.getView() != null);
        assertEquals("送 CIP会员 1个月 +SVIP 7天体验",
                ((android.widget.TextView) gift.getView().findViewById(com.drasalia.basecommonlib.R.id.tv_hint)).getText().toString());
        gift.getView().findViewById(com.drasalia.basecommonlib.R.id.tv_understand_vip).performClick();
        assertEquals(VipCenterActivity.class.getName(), nextScreen());
    }
}
