package com.zaldetec.kaifaban.guagua.localScript;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.scrollview.my_LinearLayout_item;

import java.io.File;
import java.util.Arrays;

/**
 * The developer's local projects (folders of 工程文件 with a script package <name>.gc or an
 * interface folder), one row each with "发布", which opens the release screen for that project.
 * The rows' holder becomes the scroll view's tag.
 */
public class developerListView {
    public static void loadAdapter(ScrollView scrollView, Activity activity) {
        my_LinearLayout_item item = new my_LinearLayout_item(activity);
        scrollView.removeAllViews();
        scrollView.addView(item.getView());
        scrollView.setTag(item);
        File[] dirs = new File(Ones.sdFilePath + "/工程文件").listFiles(File::isDirectory);
        if (dirs == null) return;
        Arrays.sort(dirs);
        for (File dir : dirs) {
            String name = dir.getName();
            if (!new File(dir, name + ".gc").isFile() && !new File(dir, "界面").isDirectory()) continue;
            LinearLayout row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(Util.dp2px(activity, 15), 0, Util.dp2px(activity, 15), 0);
            row.setMinimumHeight(Util.dp2px(activity, 56));
            TextView title = new TextView(activity);
            title.setText(name);
            title.setTextColor(Color.rgb(50, 50, 50));
            row.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            Button release = new Button(activity);
            release.setText("发布");
            release.setOnClickListener(v -> {
                Ones.createScriptName = name;
                ARouter.getInstance().build("/app/developer_release").navigation(activity);
            });
            row.addView(release);
            item.getView().addView(row);
        }
    }
}
