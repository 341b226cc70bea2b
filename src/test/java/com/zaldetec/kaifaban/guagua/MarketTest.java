package com.zaldetec.kaifaban.guagua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.drasalia.basecommonlib.utils.SharedPrefsUtil;
import com.renyu.assistant.R;
import com.zaldetec.kaifaban.guagua.activity.ScriptMarketActivity;
import com.zaldetec.kaifaban.guagua.activity.ScriptSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import testsupport.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    /** The names in the market's grid (items only, no header). */
    private static String names(RecyclerView grid) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.tv_game_name1);
            if (name != null) sb.append(name.getText()).append(';');
        }
        return sb.toString();
    }

    @Test
    public void marketListsTheGamesWithScriptsAndFiltersThem() throws Exception {
        int author = ScriptTests.login("m");
        ScriptTests.publish(author, 1, "m1" + author, 0, 0);
        ScriptTests.publish(author, 3, "m3" + author, 1, 600);
        ScriptMarketActivity market = Robolectric.buildActivity(ScriptMarketActivity.class).setup().get();
        RecyclerView grid = market.findViewById(R.id.apps_recyclerview);
        ScriptTests.await(() -> names(grid).contains("王者荣耀") && names(grid).contains("阴阳师"));

        ((EditText) market.findViewById(R.id.apps_search_edit)).setText("阴阳");
        ScriptTests.await(() -> names(grid).equals("阴阳师;"));
        ((EditText) market.findViewById(R.id.apps_search_edit)).setText("wang");
        ScriptTests.await(() -> names(grid).equals("王者荣耀;"));
    }

    @Test
    public void searchFindsAGameAndKeepsTheSearch() throws Exception {
        int user = ScriptTests.login("s");
        ScriptTests.publish(user, 2, "s2" + user, 0, 0);
        SharedPrefsUtil.clearValue("gameList");
        ScriptSearchActivity search = Robolectric.buildActivity(ScriptSearchActivity.class).setup().get();
        RecyclerView grid = search.findViewById(R.id.apps_recyclerview);

        ((EditText) search.findViewById(R.id.apps_search_edit)).setText("和平");
        search.findViewById(R.id.tv_search).performClick();
        ScriptTests.await(() -> names(grid).equals("和平精英;"));
        search.findViewById(R.id.tv_search).performClick(); // the list is loaded now: the search is kept
        RecyclerView history = search.findViewById(R.id.rv_record);
        assertEquals(1, history.getAdapter().getItemCount());
        ScriptTests.await(() -> ((List<?>) TestBackend.call("ScriptApi", "searches", user)).contains("和平"));
        assertTrue(SharedPrefsUtil.getString("gameList").startsWith("和平"));
    }
}
