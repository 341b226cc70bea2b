package com.drasalia.usercenter;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.drasalia.usercenter.ui.PromoteActivity;
import com.drasalia.usercenter.ui.PromoteIncomeActivity;
import com.drasalia.usercenter.ui.RewardDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.StartApp.await;
import static testsupport.StartApp.open;

@RunWith(RobolectricTestRunner.class)
public class PromoteTest {

    @After
    public void closeScreens() {
        Accounts.closeScreens();
    }

    private static String text(PromoteActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Promotion: the invite text with the user's link, copy; a friend joining by the link shows in the totals. */
    @Test
    public void inviteLinkBringsPromotionIncome() throws Exception {
        String name = Accounts.newUser();
        PromoteActivity promote = open(PromoteActivity.class, null);
        await(() -> text(promote, R.id.tv_share_info).contains("/invite/"));
        String share = text(promote, R.id.tv_share_info);
        assertTrue(share, share.startsWith(name + "邀请你一起用脚本助手"));
        assertEquals("0", text(promote, R.id.tv_promote_user_total));
        promote.findViewById(R.id.tv_copy).performClick();
        assertEquals("复制成功，可前往QQ或微信粘贴", ShadowToast.getTextOfLatestToast());
        assertEquals(share, ((ClipboardManager) promote.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        String friend = Accounts.newName();
        Accounts.registerName(friend, Accounts.PASSWORD);
        String token = Accounts.login(friend, Accounts.PASSWORD).getContent().getUserToken().getToken();
        HttpURLConnection invite = (HttpURLConnection) new URL(share.substring(share.indexOf("http")) + "?token=" + token).openConnection();
        assertEquals(200, invite.getResponseCode());

        ((SmartRefreshLayout) promote.findViewById(R.id.srl)).autoRefresh();
        await(() -> text(promote, R.id.tv_promote_user_total).equals("1"));
        assertEquals("100", text(promote, R.id.tv_income_integral_total));
        assertEquals("100", text(promote, R.id.tv_surplus_integral));
        assertEquals("邀请好友注册（" + friend + "）", ExchangeCodeTest.firstRow(PromoteIncomeActivity.class));
    }

    /** The reward rules come from the backend: copy texts and one row per rule. */
    @Test
    public void rewardRulesListTheBackendsRules() throws Exception {
        Accounts.newUser();
        RewardDetailActivity rules = open(RewardDetailActivity.class, null);
        RecyclerView list = rules.findViewById(R.id.rv_rule);
        await(() -> list.getChildCount() == 2);
        assertTrue(((TextView) rules.findViewById(R.id.tv_reward)).getText().toString().startsWith("-好友通过您的邀请链接注册"));
    }
}
