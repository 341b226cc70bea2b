package com.zaldetec.kaifaban.guagua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StartApp.await;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.lanberix.developerlibrary.TestUser;
import com.renyu.assistant.R;
import com.zaldetec.kaifaban.guagua.activity.ReleaseScriptActivity;
import com.zaldetec.kaifaban.guagua.activity.developer_release;
import com.zaldetec.kaifaban.guagua.activity.release.hanZiToPinYin;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class ReleaseTest {

    /** A local project: its package and its main window. */
    private static String project() {
        String name = "proj" + (System.nanoTime() % 1000000);
        String dir = Ones.sdFilePath + "/工程文件/" + name;
        MyFileHoop.writeFile(dir + "/" + name + ".gc", "package", false);
        MyFileHoop.writeFile(dir + "/界面/1.主窗口.pz", ScriptTests.WINDOW, false);
        return name;
    }

    private static <T extends Activity> T next(Class<T> type) throws Exception {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aLocalProjectIsPublishedAndShowsInTheReleaseRecords() throws Exception {
        new TestUser(false); // a user with a bound phone
        int uid = AppSessionHelper.getUserId2();
        ScriptTests.host("sandbox", false, true); // the app's main screen sets up the script module
        String name = project();
        ReleaseScriptActivity screen = Robolectric.buildActivity(ReleaseScriptActivity.class).setup().get();
        ViewGroup projects = (ViewGroup) ((ScrollView) screen.findViewById(R.id.sv_my_script)).getChildAt(0);
        View row = null;
        for (int i = 0; i < projects.getChildCount(); i++) {
            if (((TextView) ((ViewGroup) projects.getChildAt(i)).getChildAt(0)).getText().toString().equals(name)) row = projects.getChildAt(i);
        }
        ((ViewGroup) row).getChildAt(1).performClick();

        developer_release release = next(developer_release.class);
        await(() -> release.findViewById(R.id.relative_role_show).getVisibility() == View.GONE);
        assertEquals("[" + name + "]", text(release, R.id.txt_name));
        release.findViewById(R.id.release_layout1).performClick();
        Activity game = next(com.zaldetec.kaifaban.guagua.activity.developer_release_game.class);
        Spinner games = game.findViewById(R.id.spinner1);
        await(() -> games.getAdapter() != null);
        for (int i = 0; i < games.getCount(); i++) {
            if (games.getItemAtPosition(i).toString().contains("阴阳师")) games.setSelection(i);
        }
        game.findViewById(R.id.button_ok).performClick();
        release.findViewById(R.id.release_layout2).performClick();
        Activity title = next(com.zaldetec.kaifaban.guagua.activity.developer_release_title.class);
        ((EditText) title.findViewById(R.id.edit_script_title)).setText("御魂" + uid);
        title.findViewById(R.id.button_ok).performClick();
        release.findViewById(R.id.release_layout4).performClick();
        Activity charge = next(com.zaldetec.kaifaban.guagua.activity.developer_release_charge.class);
        ((RadioButton) charge.findViewById(R.id.radioButton2)).setChecked(true);
        ((EditText) charge.findViewById(R.id.editText2)).setText("5");
        charge.findViewById(R.id.button_ok).performClick();
        await(() -> text(release, R.id.rightText4).equals("vip"));
        assertEquals("阴阳师", text(release, R.id.rightText1));
        assertEquals("御魂" + uid, text(release, R.id.rightText2));

        ((EditText) release.findViewById(R.id.edit_fun)).setText("一二三四五六七八九");
        release.findViewById(R.id.button_ok).performClick();
        assertEquals("", text(release, R.id.tip)); // nine characters are too few
        ((EditText) release.findViewById(R.id.edit_fun)).setText("自动刷御魂十层每日");
        ((EditText) release.findViewById(R.id.edit_fun)).append("!");
        release.findViewById(R.id.button_ok).performClick();
        await(() -> text(release, R.id.tip).equals("脚本信息提交成功!"));

        // on the server: waiting for the audit, with the package uploaded; then in the records
        String url = "/" + uid + "/" + name + ".zip";
        long id = (Long) TestBackend.call("ScriptApi", "scriptId", url);
        assertTrue(id > 0);
        ReleaseScriptActivity records = Robolectric.buildActivity(ReleaseScriptActivity.class).setup().get();
        TabLayout tabs = records.findViewById(R.id.tab);
        tabs.getTabAt(1).select();
        RecyclerView list = records.findViewById(R.id.rv_release_record);
        await(() -> list.getChildCount() == 1 && list.getVisibility() == View.VISIBLE);
        assertEquals("御魂" + uid, ((TextView) list.getChildAt(0).findViewById(R.id.tv_srcipt_name)).getText().toString());
        assertEquals("文件名称：" + name, ((TextView) list.getChildAt(0).findViewById(R.id.tv_file_name)).getText().toString());
        assertEquals("待审核", ((TextView) list.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());

        // in audit: the reviewer's contact comes from the FTP server
        TestBackend.call("ScriptApi", "audit", id, 2, "10086");
        Ones.createScriptName = name;
        developer_release audit = Robolectric.buildActivity(developer_release.class).setup().get();
        await(() -> text(audit, R.id.show_role_text).contains("审核人QQ:10086"));
    }

    /** The game list sorts by the pinyin of each name's first character; one without a reading heads its own group. */
    @Test
    public void aGameNameWithoutAPinyinReadingStillSorts() {
        java.util.List<String> names = new java.util.ArrayList<>(java.util.Arrays.asList("乄刀|4", "阴阳师|3", "和平精英|2"));
        assertEquals(java.util.Arrays.asList("H    和平精英|2", "Y    阴阳师|3", "乄    乄刀|4"), hanZiToPinYin.pinYinPaiXu(names, "-"));
    }

    @Test
    public void publishingNeedsABoundPhoneAndAnEditWaitsSevenDays() throws Exception {
        ScriptTests.login();
        Ones.createScriptName = project();
        developer_release refused = Robolectric.buildActivity(developer_release.class).setup().get();
        await(() -> text(refused, R.id.show_role_text).contains("绑定手机号"));

        new TestUser(false); // a user with a bound phone
        int uid = AppSessionHelper.getUserId2();
        String name = "p" + uid;
        long id = ScriptTests.publish(uid, 1, name, 0, 0);
        Ones.createScriptName = name;
        developer_release edit = Robolectric.buildActivity(developer_release.class).setup().get();
        await(() -> text(edit, R.id.show_role_text).contains("成功上架"));
        edit.findViewById(R.id.button_edit).performClick();
        assertEquals("王者荣耀", text(edit, R.id.rightText1));
        edit.findViewById(R.id.button_ok).performClick();
        await(() -> text(edit, R.id.tip).startsWith("脚本信息提交失败"));
        assertTrue(text(edit, R.id.tip).contains("7天"));
    }
}
