package com.lanberix.developerlibrary;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drasalia.basecommonlib.bean.MakeWishDetailsBean;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.lanberix.developerlibrary.ui.MakeWishActivity;
import com.lanberix.developerlibrary.ui.MakeWishDetailsActivity;
import com.lanberix.developerlibrary.ui.MakeWishListActivity;
import com.lanberix.developerlibrary.ui.MakeWishSearchActivity;
import com.lanberix.developerlibrary.ui.SelectGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static testsupport.StartApp.await;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WishTest {

    /** The home tab's wish button: the game is picked ("其他游戏"), the wish sent, then found by search. */
    @Test
    public void wishForAGamePickedInTheGameList() throws Exception {
        new TestUser(false);
        ARouter.getInstance().build("/developer/MakeWishActivity").navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MakeWishActivity wish = Robolectric.buildActivity(MakeWishActivity.class, intent).setup().get();
        wish.findViewById(R.id.tv_game_name).performClick();
        Intent pick = shadowOf(wish).getNextStartedActivity();
        SelectGameActivity games = Robolectric.buildActivity(SelectGameActivity.class, pick).setup().get();
        ((BaseActionBar) games.findViewById(R.id.action_bar)).getRightClickText().performClick();
        assertEquals(SelectGameActivity.GAME_REQUEST_CODE, shadowOf(games).getResultCode());
        shadowOf(wish).receiveResult(pick, shadowOf(games).getResultCode(), shadowOf(games).getResultIntent());
        String game = ((TextView) wish.findViewById(R.id.tv_game_name)).getText().toString();
        assertEquals("其他游戏", game);
        ((EditText) wish.findViewById(R.id.et_content)).setText("求一个自动日常脚本");
        wish.findViewById(R.id.tv_submit).performClick();
        await(wish::isFinishing);
        assertEquals(MakeWishListActivity.class.getName(), shadowOf(wish).getNextStartedActivity().getComponent().getClassName());

        MakeWishSearchActivity search = Robolectric.buildActivity(MakeWishSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText(game);
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView results = search.findViewById(R.id.rv_search);
        await(() -> results.getAdapter().getItemCount() == 1);
        assertEquals(game, SPUtils.getSearchRecording("makeWish").split(",")[0]);
    }

    @Test
    public void rankingOpensDetailsWithTheBadgeAndPraises() throws Exception {
        String game = "热门游戏" + System.nanoTime();
        TestUser user = null;
        for (int i = 0; i < 5; i++) {
            user = new TestUser(false);
            user.api.submitMakeWish(TestUser.params("gameName", game, "content", "愿望" + i)).blockingFirst();
        }
        TestUser last = user;
        MakeWishListActivity ranking = Robolectric.buildActivity(MakeWishListActivity.class).setup().get();
        RecyclerView list = ranking.findViewById(R.id.rv_game);
        await(() -> list.getAdapter().getItemCount() > 0);
        TextView first = WithdrawTest.layout(list).getChildAt(0).findViewById(R.id.tv_name);
        assertEquals(game, first.getText().toString());
        list.getChildAt(0).performClick();

        Intent intent = shadowOf(ranking).getNextStartedActivity();
        MakeWishDetailsActivity details = Robolectric.buildActivity(MakeWishDetailsActivity.class, intent).setup().get();
        TextView number = details.findViewById(R.id.tv_number);
        assertEquals(R.drawable.ic_number_one, shadowOf(number.getBackground()).getCreatedFromResId());
        RecyclerView entries = details.findViewById(R.id.rv_make_with);
        await(() -> entries.getAdapter().getItemCount() == 5);
        ImageView icon = WithdrawTest.layout(entries).getChildAt(0).findViewById(R.id.iv_praise);
        assertEquals(R.drawable.ic_praise, shadowOf(icon.getDrawable()).getCreatedFromResId());
        WithdrawTest.layout(entries).getChildAt(0).findViewById(R.id.ll_praise).performClick();
        await(() -> {
            MakeWishDetailsBean praised = last.api.getMakeWishDetails(TestUser.params("id", intent.getIntExtra("id", 0)))
                    .blockingFirst().getContent().get(0);
            return praised.getPraiseNum() == 1 && praised.getPraiseState() == 1;
        });
        ImageView praisedIcon = WithdrawTest.layout(entries).getChildAt(0).findViewById(R.id.iv_praise);
        assertEquals(R.drawable.ic_praise_on, shadowOf(praisedIcon.getDrawable()).getCreatedFromResId());
    }
}
