package com.drasalia.usercenter;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.drasalia.usercenter.ui.ActivationRecordActivity;
import com.drasalia.usercenter.ui.ExchangeActivity;
import com.drasalia.usercenter.ui.MyExchangeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static testsupport.StartApp.await;
import static testsupport.StartApp.open;

@RunWith(RobolectricTestRunner.class)
public class ExchangeCodeTest {

    @After
    public void closeScreens() {
        Accounts.closeScreens();
    }

    /**
     * A code redeems once: VIP time, the success dialog, a row in the activation records; again it is
     * refused; my codes show it.
     */
    @Test
    public void anExchangeCodeRedeemsOnce() throws Exception {
        String name = Accounts.newUser();
        String code = (String) testsupport.TestBackend.call("VipApi", "issueCode", name, 1, 30);
        assertEquals(code, firstRow(MyExchangeActivity.class));

        ExchangeActivity exchange = open(ExchangeActivity.class, null);
        ((EditText) exchange.findViewById(R.id.et_exchange)).setText(code);
        exchange.findViewById(R.id.tv_exchange).performClick();
        await(() -> exchange.getSupportFragmentManager().findFragmentByTag("showExchangeHint") != null);
        DialogFragment hint = (DialogFragment) exchange.getSupportFragmentManager().findFragmentByTag("showExchangeHint");
        assertEquals("您已获得30天VIP体验时长。", ((TextView) hint.getView().findViewById(com.drasalia.basecommonlib.R.id.tv_content)).getText().toString());
        assertEquals("30天VIP", firstRow(ActivationRecordActivity.class));

        ((EditText) exchange.findViewById(R.id.et_exchange)).setText(code);
        exchange.findViewById(R.id.tv_exchange).performClick();
        await(() -> "兑换码已被使用".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the screen and returns the title of the first row of its list. */
    static String firstRow(Class<? extends android.app.Activity> screen) throws Exception {
        android.app.Activity activity = open(screen, null);
        RecyclerView list = activity.findViewById(R.id.rv_record);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
    }
}
