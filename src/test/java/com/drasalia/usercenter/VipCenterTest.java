package com.drasalia.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drasalia.basecommonlib.ui.PayWebViewActivity;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.usercenter.ui.VipCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StartApp.await;

@RunWith(RobolectricTestRunner.class)
public class VipCenterTest {

    /** Buy a VIP card: the agreement gate, the order, the pay page, polling; unpaid stays unpaid until paid. */
    @Test
    public void buyingVipNeedsTheAgreementAndAPaidOrder() throws Exception {
        String name = Accounts.newUser();
        ActivityController<VipCenterActivity> controller = Robolectric.buildActivity(VipCenterActivity.class).setup();
        VipCenterActivity vip = controller.get();
        RecyclerView cards = vip.findViewById(R.id.rv_vip_cards);
        RecyclerView channels = vip.findViewById(R.id.rv_vip_pay_channel);
        await(() -> cards.getAdapter().getItemCount() == 3 && channels.getAdapter().getItemCount() == 2);
        assertEquals("¥49.9", ((TextView) vip.findViewById(R.id.tv_money)).getText().toString());

        vip.findViewById(R.id.btn_pay).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请先同意"));
        assertNull((String) testsupport.TestBackend.call("VipApi", "lastOrder", name));

        ((CheckBox) vip.findViewById(R.id.cb_agree)).setChecked(true);
        vip.findViewById(R.id.btn_pay).performClick();
        await(() -> shadowOf(vip).peekNextStartedActivityForResult() != null);
        String order = (String) testsupport.TestBackend.call("VipApi", "lastOrder", name);
        assertEquals(PayWebViewActivity.class.getName(), shadowOf(vip).getNextStartedActivityForResult().intent.getComponent().getClassName());

        payPageClosed(controller, "支付失败");
        assertEquals(0, AppSessionHelper.getVipStatus2());

        testsupport.TestBackend.call("VipApi", "markPaid", order);
        payPageClosed(controller, "支付成功");
        await(() -> ((TextView) vip.findViewById(R.id.tv_vip_info)).getText().toString().startsWith("VIP会员有效期："));
        controller.destroy();
    }

    /** Tapping the second pay channel picks it: its box stays checked, the first one's is cleared. */
    @Test
    @Config(qualifiers = "h640dp") // a phone tall enough to show both channels
    public void theSecondPayChannelCanBePicked() throws Exception {
        Accounts.newUser();
        ActivityController<VipCenterActivity> controller = Robolectric.buildActivity(VipCenterActivity.class).setup();
        RecyclerView channels = controller.get().findViewById(R.id.rv_vip_pay_channel);
        await(() -> channels.getChildCount() == 2);
        channels.getChildAt(1).performClick();
        await(() -> channelChecked(channels, 1));
        assertFalse(channelChecked(channels, 0));
        controller.destroy();
    }

    private static boolean channelChecked(RecyclerView channels, int row) {
        return ((CheckBox) channels.getChildAt(row).findViewById(R.id.cb)).isChecked();
    }

    /** Back from the pay page: the user says "paid", the order is polled. */
    private static void payPageClosed(ActivityController<VipCenterActivity> controller, String toast) throws Exception {
        Activity vip = controller.get();
        ShadowToast.reset();
        shadowOf(vip).receiveResult(new android.content.Intent(vip, PayWebViewActivity.class), Activity.RESULT_OK, null);
        controller.pause().resume();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(com.drasalia.basecommonlib.R.id.tv_confirm).performClick();
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }
}
