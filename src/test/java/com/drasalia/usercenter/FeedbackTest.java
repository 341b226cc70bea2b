package com.drasalia.usercenter;

import static com.drasalia.usercenter.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.StartApp.await;
import static testsupport.StartApp.open;

import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.ui.FeedbackActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @After
    public void closeScreens() {
        Accounts.closeScreens();
    }

    @Test
    public void sendFeedback() throws Exception {
        String name = Accounts.newUser();
        FeedbackActivity feedback = open(FeedbackActivity.class, null);
        BaseActionBar bar = feedback.findViewById(R.id.action_bar);
        bar.getRightTitle().performClick();
        assertEquals("反馈意见不能为空", ShadowToast.getTextOfLatestToast());

        String text = "脚本在 " + name + " 上停住了";
        type(feedback, R.id.et_feedback, text);
        type(feedback, R.id.et_contact, "13900000000");
        bar.getRightTitle().performClick();
        await(feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertTrue(TestBackend.log().stream().anyMatch(line -> line.endsWith(text)));
        // sending feedback verifies no one's real name
        assertEquals(0, AppSessionHelper.getRealNameStatus());
    }
}
