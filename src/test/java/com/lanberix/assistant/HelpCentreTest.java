package com.lanberix.assistant;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanberix.assistant.ui.activity.HelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.StartApp.await;

@RunWith(RobolectricTestRunner.class)
public class HelpCentreTest {
    @Test
    public void helpCentreListsTheBackendsCategories() throws Exception {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        RecyclerView list = help.findViewById(R.id.rv_help);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        TextView first = list.getChildAt(0).findViewById(R.id.tv_help_title);
        assertEquals("新手入门", first.getText().toString());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_help_entries)).getText().toString().contains("如何运行脚本？"));
        assertEquals(View.GONE, help.findViewById(R.id.tv_hint).getVisibility());
    }
}
