package com.zaldetec.kaifaban.guagua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;
import static testsupport.StartApp.await;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.utils.SharedPrefsUtil;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renyu.assistant.R;
import com.zaldetec.kaifaban.guagua.activity.GameScriptListActivity;
import com.zaldetec.kaifaban.guagua.adapter.ScriptMarkitAdapter;
import com.zaldetec.kaifaban.guagua.adapter.ScriptMarkitNewAdapter;
import com.zaldetec.kaifaban.guagua.activity.ScriptMarketActivity;
import com.zaldetec.kaifaban.guagua.activity.ScriptSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import testsupport.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    /** The names of the games in the market's grid (the blanks that pad a letter's row left out). */
    private static String names(RecyclerView grid) {
        StringBuilder sb = new StringBuilder();
        RecyclerView.Adapter<?> adapter = grid.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            Object item = adapter instanceof ScriptMarkitNewAdapter
                    ? ((ScriptMarkitNewAdapter) adapter).getItem(i) : ((ScriptMarkitAdapter) adapter).getItem(i);
            if (((AppItemBean) item).getName() != null) sb.append(((AppItemBean) item).getName()).append(';');
        }
        return sb.toString();
    }

    @Test
    public void marketListsTheGamesWithScriptsAndFiltersThem() throws Exception {
        int author = ScriptTests.login();
        ScriptTests.publish(author, 1, "m1" + author, 0, 0);
        ScriptTests.publish(author, 3, "m3" + author, 1, 600);
        ScriptMarketActivity market = Robolectric.buildActivity(ScriptMarketActivity.class).setup().get();
        RecyclerView grid = market.findViewById(R.id.apps_recyclerview);
        await(() -> names(grid).contains("王者荣耀") && names(grid).contains("阴阳师"));

        ((EditText) market.findViewById(R.id.apps_search_edit)).setText("阴阳");
        await(() -> names(grid).equals("阴阳师;"));
        ((EditText) market.findViewById(R.id.apps_search_edit)).setText("wang");
        await(() -> names(grid).equals("王者荣耀;"));
    }

    @Test
    public void searchFindsAGameAndKeepsTheSearch() throws Exception {
        int user = ScriptTests.login();
        ScriptTests.publish(user, 2, "s2" + user, 0, 0);
        SharedPrefsUtil.clearValue("gameList");
        ScriptSearchActivity search = Robolectric.buildActivity(ScriptSearchActivity.class).setup().get();
        RecyclerView grid = search.findViewById(R.id.apps_recyclerview);

        ((EditText) search.findViewById(R.id.apps_search_edit)).setText("和平");
        search.findViewById(R.id.tv_search).performClick();
        await(() -> names(grid).equals("和平精英;"));
        search.findViewById(R.id.tv_search).performClick(); // the list is loaded now: the search is kept
        RecyclerView history = search.findViewById(R.id.rv_record);
        assertEquals(1, history.getAdapter().getItemCount());
        await(() -> ((List<?>) TestBackend.call("ScriptApi", "searches", user)).contains("和平"));
        assertTrue(SharedPrefsUtil.getString("gameList").startsWith("和平"));

        // a search inside another is kept once, moved to the front
        for (String s : new String[] {"和平精英", "和平"}) {
            ((EditText) search.findViewById(R.id.apps_search_edit)).setText(s);
            search.findViewById(R.id.tv_search).performClick();
        }
        assertEquals("和平,和平精英", SharedPrefsUtil.getString("gameList"));
        assertEquals(2, history.getAdapter().getItemCount());
    }

    @Test
    public void aGamesScriptsOpenByItsRoute() throws Exception {
        int author = ScriptTests.login();
        ScriptTests.publish(author, 2, "g" + author, 2, 60);
        ARouter.getInstance().build("/app/GameScriptListActivity").withLong("gameId", 2L).navigation();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        GameScriptListActivity list = Robolectric.buildActivity(GameScriptListActivity.class, next[0]).setup().get();
        RecyclerView scripts = list.findViewById(R.id.recyclerView);
        await(() -> scripts.getAdapter().getItemCount() > 0);
        assertEquals("和平精英", ((TextView) list.findViewById(R.id.tv_game_name)).getText().toString());
        boolean found = false;
        for (int i = 0; i < scripts.getChildCount(); i++) {
            found |= ((TextView) scripts.getChildAt(i).findViewById(R.id.tv_srcipt_name)).getText().toString().equals("g" + author);
        }
        assertTrue(found);
    }
}
