package com.lanberix.developerlibrary;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.drasalia.usercenter.fragment.MyFragment;
import com.lanberix.developerlibrary.ui.BillAllActivity;
import com.lanberix.developerlibrary.ui.BillInfoActivity;
import com.lanberix.developerlibrary.ui.MyIncomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static testsupport.StartApp.await;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeveloperCenterTest {

    /** From the My tab to the hub, and on to the developer's income. */
    @Test
    public void hubOpensIncomeWithTheDevelopersMoney() throws Exception {
        TestUser user = new TestUser(true);
        user.settle("自动钓鱼", 1234);
        MyFragment my = MyFragment.newInstance();
        AppCompatActivity tab = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        my.getView().findViewById(com.drasalia.usercenter.R.id.linear_developer_center).performClick();
        Intent hub = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DeveleperCenterActivity.class.getName(), hub.getComponent().getClassName());
        DeveleperCenterActivity center = Robolectric.buildActivity(DeveleperCenterActivity.class, hub).setup().get();
        center.findViewById(R.id.ll_my_income).performClick();
        Intent income = shadowOf(center).getNextStartedActivity();
        assertEquals(MyIncomeActivity.class.getName(), income.getComponent().getClassName());

        MyIncomeActivity screen = Robolectric.buildActivity(MyIncomeActivity.class, income).setup().get();
        TextView balance = screen.findViewById(R.id.tv_money);
        await(() -> "12.34".equals(balance.getText().toString()));
        assertEquals("12.34", ((TextView) screen.findViewById(R.id.tv_current_money)).getText().toString());
    }

    @Test
    public void monthlyBillOpensItsLines() throws Exception {
        TestUser user = new TestUser(true);
        user.settle("自动钓鱼", 300);
        user.settle("一键挂机", 200);
        BillAllActivity bills = Robolectric.buildActivity(BillAllActivity.class).setup().get();
        RecyclerView list = bills.findViewById(R.id.rv_bill);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("总收益 ¥5.00", ((TextView) bills.findViewById(R.id.tv_total_income)).getText().toString());
        // the month picker offers no month after the current one
        bills.findViewById(R.id.tv_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dates = (DialogFragment) bills.getSupportFragmentManager().findFragmentByTag("dialogSelect");
        NumberPicker month = dates.getView().findViewById(com.drasalia.basecommonlib.R.id.np_month);
        assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, month.getMaxValue());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        Intent info = shadowOf(bills).getNextStartedActivity();
        BillInfoActivity lines = Robolectric.buildActivity(BillInfoActivity.class, info).setup().get();
        RecyclerView rows = lines.findViewById(R.id.rv_bill_info);
        // a header row, then one row per script
        await(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("昨日市场结算 ¥5.00", ((TextView) lines.findViewById(R.id.tv_total_income)).getText().toString());
    }
}
