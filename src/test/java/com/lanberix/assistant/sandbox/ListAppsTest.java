package com.lanberix.assistant.sandbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StartApp.await;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.drasalia.basecommonlib.entity.AppInfoLite;
import com.lanberix.assistant.R;
import com.lanberix.assistant.adapter.AppListAdapter;
import com.lanberix.assistant.ui.activity.ListAppsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListAppsTest {
    private final List<AppInfoLite> posted = new ArrayList<>();

    @Subscribe
    public void onApps(ArrayList<AppInfoLite> apps) {
        posted.addAll(apps);
    }

    @Test
    public void picksSeveralDeviceAppsUnderTheirLettersAndPostsThem() throws Exception {
        DeviceApps.install("com.game.bravo", "Bravo");
        DeviceApps.install("com.game.ali", "阿狸跑酷");
        DeviceApps.install("com.game.zed", "Zed");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ListAppsActivity.startWithItems(host, Collections.singletonMap("com.game.zed", "com.game.zed"));
        Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
        ListAppsActivity screen = Robolectric.buildActivity(ListAppsActivity.class, picker).setup().get();
        RecyclerView list = screen.findViewById(R.id.apps_recyclerview);
        await(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // apps are grouped under their first letter (pinyin for Chinese names), and the side bar finds them
        assertEquals("A", ((TextView) list.getChildAt(0).findViewById(R.id.tv_letter)).getText().toString());
        AppListAdapter adapter = (AppListAdapter) list.getAdapter();
        assertEquals(1, adapter.getPositionForSection('B'));
        assertEquals(2, adapter.getPositionForSection('Z'));

        // picking the sandbox's apps is multi-select; an app already in the sandbox can't be picked again
        EventBus.getDefault().register(this);
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        screen.findViewById(R.id.apps_add).performClick();
        EventBus.getDefault().unregister(this);
        assertEquals(2, posted.size());
        assertEquals("com.game.ali", posted.get(0).packageName);
        assertEquals("com.game.bravo", posted.get(1).packageName);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
