package com.drasalia.usercenter;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.ui.PayWebViewActivity;
import com.drasalia.usercenter.ui.IntegralActivity;
import com.drasalia.usercenter.ui.IntegralMallActivity;
import com.drasalia.usercenter.ui.IntegralPayActivity;
import com.drasalia.usercenter.ui.SignInActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StartApp.await;
import static testsupport.StartApp.open;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    @After
    public void closeScreens() {
        Accounts.closeScreens();
        AppConfig.qrCodePayEnabled = AppConfig.qrCodePayDefault = false;
    }

    private static int balance() {
        return Accounts.api().getIntegral(Accounts.params()).blockingFirst().getContent().getAmount();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Buy points: card or custom amount (previewed), pay channel, order; unpaid stays unpaid, paid credits. */
    @Test
    public void boughtPointsArriveOnlyWhenPaid() throws Exception {
        AppConfig.qrCodePayEnabled = AppConfig.qrCodePayDefault = true;
        String name = Accounts.newUser();
        IntegralPayActivity pay = open(IntegralPayActivity.class, null);
        RecyclerView channels = pay.findViewById(R.id.rv_pay_channel);
        await(() -> channels.getChildCount() == 2 && text(pay, R.id.et_money).equals("10"));
        ((EditText) pay.findViewById(R.id.et_money)).setText("50");
        assertEquals("可获得提现积分：5000积分", text(pay, R.id.tv_money_to_integral));

        View code = payCode(pay, channels);
        ImageView qrCode = code.findViewById(com.drasalia.basecommonlib.R.id.iv_qrcode);
        await(() -> qrCode.getDrawable() != null);
        code.findViewById(com.drasalia.basecommonlib.R.id.tv_unpaid).performClick();
        String unpaid = "order " + testsupport.TestBackend.call("VipApi", "lastOrder", name) + " queried: unpaid";
        await(() -> testsupport.TestBackend.log().contains(unpaid));
        assertEquals(0, balance());

        // the order's status can't be had (another account): the wait ends with the third query
        code = payCode(pay, channels);
        Accounts.newUser();
        code.findViewById(com.drasalia.basecommonlib.R.id.tv_paid).performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        Accounts.loggedIn(name, Accounts.PASSWORD);

        code = payCode(pay, channels);
        testsupport.TestBackend.call("VipApi", "markPaid", (String) testsupport.TestBackend.call("VipApi", "lastOrder", name));
        code.findViewById(com.drasalia.basecommonlib.R.id.tv_paid).performClick();
        await(pay::isFinishing);
        assertEquals(5000, balance());
    }

    /** With QR code pay off, an order opens its pay page. */
    @Test
    public void withoutQrCodePayAnOrderOpensItsPayPage() throws Exception {
        Accounts.newUser();
        IntegralPayActivity pay = open(IntegralPayActivity.class, null);
        RecyclerView channels = pay.findViewById(R.id.rv_pay_channel);
        await(() -> channels.getChildCount() == 2 && text(pay, R.id.et_money).equals("10"));
        channels.getChildAt(0).performClick();
        await(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        assertEquals(PayWebViewActivity.class.getName(), shadowOf(pay).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Picks the first pay channel: an order, and its pay code dialog. */
    private static View payCode(IntegralPayActivity pay, RecyclerView channels) throws Exception {
        String before = String.valueOf(testsupport.TestBackend.log().size());
        channels.getChildAt(0).performClick();
        await(() -> testsupport.TestBackend.log().size() > Integer.parseInt(before) && pay.getSupportFragmentManager().findFragmentByTag("payCodeDialog") != null);
        return ((DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("payCodeDialog")).getView();
    }

    /** Buys the first points card (1000 points) and marks it paid. */
    private static void buyPoints(String name) {
        Accounts.api().createIntegralOrder(Accounts.params("integralCardId", 1, "totalAmount", 1000, "integral", 1000, "identification", "alipay"))
                .blockingFirst();
        testsupport.TestBackend.call("VipApi", "markPaid", (String) testsupport.TestBackend.call("VipApi", "lastOrder", name));
    }

    /** The points mall trades points for VIP days: at least 7 days, confirmed, balance debited. */
    @Test
    public void pointsMallTradesPointsForVipDays() throws Exception {
        buyPoints(Accounts.newUser());
        IntegralMallActivity mall = open(IntegralMallActivity.class, null);
        await(() -> text(mall, R.id.tv_integral).equals("1000"));
        assertEquals("您的积分最多可兑换10天", text(mall, R.id.tv_exchange_max));
        ((EditText) mall.findViewById(R.id.et_day)).setText("3");
        mall.findViewById(R.id.tv_exchange).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("兑换天数必须大于等于7天"));

        ((EditText) mall.findViewById(R.id.et_day)).setText("7");
        assertEquals("700积分", text(mall, R.id.tv_consume));
        mall.findViewById(R.id.tv_exchange).performClick();
        await(() -> mall.getSupportFragmentManager().findFragmentByTag("selectExchange") != null);
        ((DialogFragment) mall.getSupportFragmentManager().findFragmentByTag("selectExchange")).getView()
                .findViewById(com.drasalia.basecommonlib.R.id.tv_confirm).performClick();
        await(() -> mall.getSupportFragmentManager().findFragmentByTag("exchangeVip") != null && text(mall, R.id.tv_integral).equals("300"));
    }

    /** A day count too long for a number leaves the mall up; clearing it shows no cost. */
    @Test
    public void pointsMallTakesAnOverlongDayCount() throws Exception {
        Accounts.newUser();
        IntegralMallActivity mall = open(IntegralMallActivity.class, null);
        await(() -> text(mall, R.id.tv_integral).equals("0"));
        EditText day = mall.findViewById(R.id.et_day);
        day.setText("7");
        assertEquals("700积分", text(mall, R.id.tv_consume));
        day.setText("99999999999");
        day.setText("");
        assertEquals("0积分", text(mall, R.id.tv_consume));
    }

    /** Points history: the balance, and income / spending pages. */
    @Test
    public void pointsHistoryShowsIncomeAndSpending() throws Exception {
        buyPoints(Accounts.newUser());
        IntegralActivity history = open(IntegralActivity.class, null);
        await(() -> text(history, R.id.tv_integral).equals("我的积分：1000"));
        RecyclerView all = history.findViewById(R.id.rv_record);
        await(() -> all.getChildCount() == 1);
        assertEquals("积分充值", ((TextView) all.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("+1000", ((TextView) all.getChildAt(0).findViewById(R.id.tv_value)).getText().toString());
    }

    /** Daily sign-in: signs in by itself once a day, shows the points; a second sign-in is refused. */
    @Test
    public void signInOncePerDay() throws Exception {
        Accounts.newUser();
        SignInActivity sign = open(SignInActivity.class, null);
        await(() -> sign.getSupportFragmentManager().findFragmentByTag("signDialog") != null && !sign.findViewById(R.id.tv_sign_in).isEnabled()
                && text(sign, R.id.tv_continuous_sign).equals("已连续签到 1 天"));
        DialogFragment dialog = (DialogFragment) sign.getSupportFragmentManager().findFragmentByTag("signDialog");
        assertEquals("+10", ((TextView) dialog.getView().findViewById(com.drasalia.basecommonlib.R.id.tv_integral)).getText().toString());
        assertEquals("已连续签到 1 天", text(sign, R.id.tv_continuous_sign));
        assertEquals(10, balance());
        sign.findViewById(R.id.tv_sign_in).performClick();
        await(() -> "今天已签到".equals(ShadowToast.getTextOfLatestToast()));
    }
}
