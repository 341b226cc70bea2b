package com.drasalia.usercenter;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drasalia.usercenter.ui.IntegralPayActivity;
import com.drasalia.usercenter.ui.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StartApp.await;

@RunWith(RobolectricTestRunner.class)
public class UserRoutesTest {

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
}
