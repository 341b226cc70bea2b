package com.lanberix.assistant;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drasalia.basecommonlib.utils.SPUtils;
import com.lanberix.assistant.ui.activity.ApplicationSearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import testsupport.StartApp;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StartApp.await;

@RunWith(RobolectricTestRunner.class)
public class GameSearchTest {
    @After
    public void closeScreens() {
        StartApp.closeAll();
    }

    @Test
    public void typingPromptsSearchingListsAndRemembersAndNothingFoundOffersAWish() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationSearchActivity search = StartApp.open(ApplicationSearchActivity.class, null);
        EditText input = search.findViewById(R.id.et_search);
        RecyclerView prompts = search.findViewById(R.id.rv_search_prompt);
        RecyclerView results = search.findViewById(R.id.rv_search);

        input.setText("王者");
        await(() -> prompts.getVisibility() == View.VISIBLE && prompts.getAdapter().getItemCount() == 1);
        search.findViewById(R.id.tv_search).performClick();
        await(() -> results.getVisibility() == View.VISIBLE);
        results.measure(0, 0);
        results.layout(0, 0, 480, 800);
        assertEquals("王者荣耀", ((TextView) results.getChildAt(0).findViewById(R.id.tv_game_name)).getText().toString());
        assertTrue(SPUtils.getSearchRecording("gameList").contains("王者"));

        input.setText("没有这个游戏");
        search.findViewById(R.id.tv_search).performClick();
        View nothing = search.findViewById(com.renyu.assistant.R.id.ll_not_data);
        await(() -> nothing.getVisibility() == View.VISIBLE);
        search.findViewById(com.renyu.assistant.R.id.tv_make_with).performClick();
        Intent wish = shadowOf(app).getNextStartedActivity();
        assertEquals("com.lanberix.developerlibrary.ui.MakeWishActivity", wish.getComponent().getClassName());
        assertEquals("其他游戏", wish.getStringExtra("gameName"));
    }
}
