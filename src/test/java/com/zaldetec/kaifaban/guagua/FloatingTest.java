package com.zaldetec.kaifaban.guagua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StartApp.await;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.renyu.assistant.R;
import com.zaldetec.kaifaban.guagua.UI.myUI;
import com.zaldetec.kaifaban.guagua.activity.CheckRunActivity;
import com.zaldetec.kaifaban.guagua.activity.ReturnAppActivity;
import com.zaldetec.kaifaban.guagua.activity.ScriptMarketAndGameActivity;
import com.zaldetec.kaifaban.guagua.adapter.CheckRunAdapter;
import com.zaldetec.kaifaban.guagua.confing.confingInterface2;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatingTest {

    @After
    public void close() throws Exception {
        ScriptTests.closeWindows();
    }

    @Test
    public void myGamesListsTheLocalGamesWithScriptsAndRunsOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int author = ScriptTests.login();
        ScriptTests.publish(author, 3, "yys" + author, 0, 0);
        ScriptTests.install("com.netease.onmyoji", "阴阳师");
        ScriptTests.host("wza", true, true);
        ScriptMarketAndGameActivity screen = Robolectric.buildActivity(ScriptMarketAndGameActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.apps_recyclerview);
        await(() -> grid.getChildCount() > 0 && ((RecyclerView) grid.getChildAt(0).findViewById(R.id.localScriptRecyclerView)).getChildCount() == 1);
        RecyclerView mine = grid.getChildAt(0).findViewById(R.id.localScriptRecyclerView);
        mine.getChildAt(0).findViewById(R.id.btn_detail1).performClick();

        await(() -> FloatingShow.smallWindow != null);
        Intent[] game = new Intent[1];
        await(() -> (game[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("com.netease.onmyoji", game[0].getComponent().getPackageName());
    }

    @Test
    public void theEnvironmentCheckShowsWhatARunNeeds() throws Exception {
        ScriptTests.host("wza", false, false);
        ScriptTests.login();
        CheckRunActivity check = Robolectric.buildActivity(CheckRunActivity.class).setup().get();
        List<String> rows = ((CheckRunAdapter) ((RecyclerView) check.findViewById(R.id.rv_check)).getAdapter()).getData();
        assertTrue(rows.contains("登录状态=已登录"));
        assertTrue(rows.contains("运行模式=无障碍模式"));
        assertTrue(rows.contains("悬浮窗权限=未开启=RGB(230,50,50)"));
        assertTrue(rows.contains("无障碍服务=未开启=RGB(230,50,50)"));
        ((RecyclerView) check.findViewById(R.id.rv_check)).getChildAt(1).performClick(); // logged in: no login screen
        assertNull(shadowOf(check).getNextStartedActivity());
        ((RecyclerView) check.findViewById(R.id.rv_check)).getChildAt(4).performClick();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                shadowOf(check).getNextStartedActivity().getAction());
    }

    @Test
    public void aTabContainerBecomesOneGroupAPageStackedInTheScriptWindow() {
        ScriptTests.host("wza", true, true);
        String path = Ones.sdFilePath + "/工程文件/tabs/界面/1.主窗口.pz";
        MyFileHoop.writeFile(path, "_路径:1┊_ID类型:_窗体┊_宽:240┊_高:300┊@\r\n_路径:2┊_ID类型:_标签┊@\r\n_路径:3┊_ID类型:_标签┊@\r\n"
                + "_路径:4┊_ID类型:_标签┊@\r\n_路径:5┊_ID类型:_标签┊@\r\n"
                + "_路径:20┊_ID类型:_TAB容器┊_起点X:0┊_起点Y:40┊_宽:240┊_高:100┊_选项卡内容:日常|副本┊_分页高度:100|150┊_父窗体:0┊@\r\n"
                + "_路径:21┊_ID类型:_按钮┊_起点X:10┊_起点Y:50┊_宽:60┊_高:20┊_内容:签到┊_父窗体:20┊_所属容器分组:0┊@\r\n"
                + "_路径:22┊_ID类型:_复选框┊_起点X:10┊_起点Y:50┊_宽:60┊_高:20┊_内容:自动┊_父窗体:20┊_所属容器分组:1┊_选中状态:1┊@", false);
        myUI ui = new myUI(new FrameLayout(RuntimeEnvironment.getApplication()), RuntimeEnvironment.getApplication());
        ui.createUI(confingInterface2.getNewInterfaceFile(path), 0, false, true);

        assertEquals(java.util.Arrays.asList("日常", "副本"), confingInterface2.mPageList);
        // page 1 starts below page 0 (100 high) and the 5-unit gap: y 50 - 40 + 100 + 5
        FrameLayout.LayoutParams check = (FrameLayout.LayoutParams) ui.mView.findViewById(22).getLayoutParams();
        assertEquals((int) (115 * com.zaldetec.kaifaban.guagua.UI.myUIParam.pcToPhoneZoom), check.topMargin);
        assertTrue(((android.widget.CheckBox) ui.mView.findViewById(22)).isChecked());
        assertEquals(View.VISIBLE, ui.mView.findViewById(21).getVisibility());
        // each page is a group of its own: the six pieces of the second page's frame carry its id
        assertEquals(6, java.util.stream.IntStream.of(ui.viewExPIDs).filter(id -> id == 10021).count());
    }

    @Test
    public void backFromTheScriptListReturnsToTheApp() throws Exception {
        int author = ScriptTests.login();
        ScriptTests.publish(author, 1, "back" + author, 0, 0);
        ScriptTests.install("com.tencent.tmgp.sgame", "王者荣耀");
        com.fennonor.utils.ScriptLauncher.runGameScript(ScriptTests.host("wza", true, true), "王者荣耀", "王者荣耀", null, code -> {
        });
        await(() -> FloatingShow.bigWindow != null);
        Application app = RuntimeEnvironment.getApplication();
        await(() -> shadowOf(app).getNextStartedActivity() != null); // the game
        FloatingShow.showBigWindow();
        FloatingShow.bigWindow.findViewById(R.id.back).performClick();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(ReturnAppActivity.class.getName(), back.getComponent().getClassName());
        assertFalse(FloatingShow.mBigWindowShow);
        assertFalse(FloatingShow.mSmallWindowShow);
        Robolectric.buildActivity(ReturnAppActivity.class, back).setup();
    }
}
