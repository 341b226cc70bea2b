package com.lanberix.developerlibrary;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drasalia.basecommonlib.bean.AccountBean;
import com.drasalia.basecommonlib.dialog.CommonDialog;
import com.lanberix.developerlibrary.ui.BillAllActivity;
import com.lanberix.developerlibrary.ui.IntegralWithdrawActivity;
import com.lanberix.developerlibrary.ui.AccountAddActivity;
import com.lanberix.developerlibrary.ui.UnBindAccountActivity;
import com.lanberix.developerlibrary.ui.WithdrawAccountActivity;
import com.lanberix.developerlibrary.ui.WithdrawActivity;
import com.lanberix.developerlibrary.ui.WithdrawRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import testsupport.TestBackend;

import static org.junit.Assert.assertEquals;
import static testsupport.StartApp.await;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    @Test
    public void withdrawalLowersTheBalanceAndIsRecorded() throws Exception {
        TestUser user = new TestUser(true);
        user.settle("自动钓鱼", 5000);
        user.api.addAccount(TestUser.params("account", "dev@pay.com")).blockingFirst();
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        TextView balance = withdraw.findViewById(R.id.tv_withdraw_money);
        await(() -> balance.getText().toString().contains("50.00"));
        assertEquals("dev@pay.com", ((TextView) withdraw.findViewById(R.id.tv_account_user)).getText().toString());
        ((EditText) withdraw.findViewById(R.id.et_money)).setText("20");
        withdraw.findViewById(R.id.btn_complete).performClick();
        await(withdraw::isFinishing);

        Intent records = shadowOf(withdraw).getNextStartedActivity();
        WithdrawRecordActivity screen = Robolectric.buildActivity(WithdrawRecordActivity.class, records).setup().get();
        TextView total = screen.findViewById(R.id.tv_total_money);
        await(() -> "总提现金额 ¥20.00".equals(total.getText().toString()));
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rv_record)).getAdapter().getItemCount());
        assertEquals(3000, user.api.getAccountPage(TestUser.params()).blockingFirst().getContent().getBalance());
    }

    @Test
    public void withdrawalLimits() throws Exception {
        TestUser user = new TestUser(true);
        user.settle("自动钓鱼", 1050);
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        await(() -> ((TextView) withdraw.findViewById(R.id.tv_withdraw_money)).getText().length() > 0);
        EditText money = withdraw.findViewById(R.id.et_money);
        money.setText("5");
        withdraw.findViewById(R.id.btn_complete).performClick();
        assertEquals("请先设置到账账户", ShadowToast.getTextOfLatestToast());

        user.api.addAccount(TestUser.params("account", "dev@pay.com")).blockingFirst();
        withdraw.finish();
        WithdrawActivity again = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        await(() -> ((TextView) again.findViewById(R.id.tv_account_user)).getText().length() > 0);
        money = again.findViewById(R.id.et_money);
        money.setText("0.5");
        again.findViewById(R.id.btn_complete).performClick();
        assertEquals("单笔提现金额不得低于1元", ShadowToast.getTextOfLatestToast());
        money.setText("11");
        again.findViewById(R.id.btn_complete).performClick();
        assertEquals("输入金额已超过当前余额，请输入正确的金额", ShadowToast.getTextOfLatestToast());
        // the whole balance in whole yuan, as sent: the server keeps the rest
        again.findViewById(R.id.tv_withdraw_all).performClick();
        assertEquals("10", money.getText().toString());
        again.findViewById(R.id.btn_complete).performClick();
        await(again::isFinishing);
        assertEquals(50, user.api.getAccountPage(TestUser.params()).blockingFirst().getContent().getBalance());
    }

    @Test
    public void accountsAreAddedMadeDefaultAndRemoved() throws Exception {
        TestUser user = new TestUser(true);
        WithdrawAccountActivity accounts = Robolectric.buildActivity(WithdrawAccountActivity.class).setup().get();
        RecyclerView list = accounts.findViewById(R.id.rv_account);
        addAccount(accounts, list, "first@pay.com");
        addAccount(accounts, list, "second_2");
        await(() -> list.getAdapter().getItemCount() == 3);

        // a tap on the second account makes it the default
        layout(list).getChildAt(1).findViewById(R.id.ll_account_info).performClick();
        await(accounts::isFinishing);
        assertEquals(3, shadowOf(accounts).getResultCode());
        List<AccountBean> saved = user.api.getAccountList(TestUser.params()).blockingFirst().getContent();
        assertEquals(1, saved.get(1).getState());

        // removing it takes the verify code sent to the user's phone
        WithdrawAccountActivity again = Robolectric.buildActivity(WithdrawAccountActivity.class).setup().get();
        RecyclerView rows = again.findViewById(R.id.rv_account);
        await(() -> rows.getAdapter().getItemCount() == 3);
        layout(rows).getChildAt(1).findViewById(R.id.tv_unbind).performClick();
        Intent unbindIntent = shadowOf(again).getNextStartedActivity();
        UnBindAccountActivity unbind = Robolectric.buildActivity(UnBindAccountActivity.class, unbindIntent).setup().get();
        String registered = TestBackend.smsCode(user.phone);
        unbind.findViewById(R.id.tv_send).performClick();
        await(() -> !registered.equals(TestBackend.smsCode(user.phone)));
        ((EditText) unbind.findViewById(R.id.et_code)).setText(TestBackend.smsCode(user.phone));
        unbind.findViewById(R.id.tv_next).performClick();
        await(unbind::isFinishing);
        assertEquals(2, shadowOf(unbind).getResultCode());
        saved = user.api.getAccountList(TestUser.params()).blockingFirst().getContent();
        assertEquals(1, saved.size());
        assertEquals("first@pay.com", saved.get(0).getAccountNo());
        assertEquals(1, saved.get(0).getState());
    }

    @Test
    public void pointsWithdrawalAsksForTheRealNameFirst() throws Exception {
        TestUser user = new TestUser(true);
        String order = user.api.createIntegralOrder(TestUser.params("identification", "alipay", "integralCardId", 1,
                "totalAmount", 1000, "integral", 1000)).blockingFirst().getContent().getOrderNo();
        TestBackend.call("VipApi", "markPaid", order);
        user.api.addAccount(TestUser.params("account", "dev@pay.com")).blockingFirst();
        ARouter.getInstance().build("/developer/IntegralWithdrawActivity").navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        IntegralWithdrawActivity withdraw = Robolectric.buildActivity(IntegralWithdrawActivity.class, intent).setup().get();
        TextView points = withdraw.findViewById(R.id.tv_integral);
        await(() -> "1000.0".equals(points.getText().toString()));
        withdraw.findViewById(R.id.tv_withdraw_all).performClick();
        assertEquals("1000", ((EditText) withdraw.findViewById(R.id.et_money)).getText().toString());
        withdraw.findViewById(R.id.btn_complete).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());

        user.api.authenticate(TestUser.params("realName", "张三", "iDCardNumber", "11010519491231002X")).blockingFirst();
        withdraw.findViewById(R.id.btn_complete).performClick();
        await(withdraw::isFinishing);
        assertEquals(WithdrawRecordActivity.class.getName(), shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, user.api.getIntegralWithdrawPage(TestUser.params()).blockingFirst().getContent().getWithdrawal());

        // the month's 总提现 counts the balance withdrawals only
        user.settle("自动钓鱼", 500);
        int account = user.api.getAccountList(TestUser.params()).blockingFirst().getContent().get(0).getId();
        user.api.withdrawApply(TestUser.params("accountId", account, "amount", 2)).blockingFirst();
        BillAllActivity bills = Robolectric.buildActivity(BillAllActivity.class).setup().get();
        TextView withdrawn = bills.findViewById(R.id.tv_total_withdraw);
        await(() -> withdrawn.getText().length() > 0);
        assertEquals("总提现 ¥2.00 ", withdrawn.getText().toString());
    }

    /** The add row opens AccountAddActivity; its result reloads the list. */
    private static void addAccount(WithdrawAccountActivity accounts, RecyclerView list, String account) throws Exception {
        await(() -> list.getAdapter().getItemCount() > 0);
        layout(list).getChildAt(list.getChildCount() - 1).findViewById(R.id.ll_account_add).performClick();
        Intent intent = shadowOf(accounts).getNextStartedActivity();
        AccountAddActivity add = Robolectric.buildActivity(AccountAddActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.et_user)).setText(account);
        add.findViewById(R.id.tv_determine).performClick();
        await(add::isFinishing);
        int count = list.getAdapter().getItemCount();
        shadowOf(accounts).receiveResult(intent, shadowOf(add).getResultCode(), null);
        await(() -> list.getAdapter().getItemCount() == count + 1);
    }

    static RecyclerView layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }
}
