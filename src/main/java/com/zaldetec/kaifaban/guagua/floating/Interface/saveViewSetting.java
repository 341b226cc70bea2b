package com.zaldetec.kaifaban.guagua.floating.Interface;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.UI.myList;
import com.zaldetec.kaifaban.guagua.UI.myUI;
import com.zaldetec.kaifaban.guagua.UI.myView;
import com.zaldetec.kaifaban.guagua.confing.configImage;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;

/**
 * Saves what the user set in the script's UI (edit texts, checks, list choices) into the script's
 * main window file, so the next load shows them.
 */
public class saveViewSetting {
    public static void save(String scriptName) {
        if (FloatingShow.bigWindow == null || FloatingShow.bigWindow.myui == null) return;
        myUI ui = FloatingShow.bigWindow.myui;
        String root = Ones.createScript ? Ones.sdFilePath : Ones.scriptRootPath;
        String path = root + "/工程文件/" + scriptName + "/界面/1.主窗口.pz";
        String[] recs = MyFileHoop.readPassFile(path).split("\r\n");
        for (int r = 0; r < recs.length; r++) {
            String id = configImage.readParam(recs[r], "_路径");
            for (int i = 0; i < ui.views.length; i++) {
                View v = ui.views[i];
                if (v == null || !id.equals(String.valueOf(((myView) ui.viewPro[i]).id))) continue;
                if (v instanceof EditText) {
                    recs[r] = configImage.SetParam(recs[r], "_内容", ((EditText) v).getText().toString());
                } else if (v instanceof CompoundButton) {
                    recs[r] = configImage.SetParam(recs[r], "_选中状态", ((CompoundButton) v).isChecked() ? "1" : "0");
                } else if (ui.viewPro[i] instanceof myList) {
                    recs[r] = configImage.SetParam(recs[r], "_选中项", String.valueOf(((myList) ui.viewPro[i]).sel));
                }
            }
        }
        MyFileHoop.writeFile(path, String.join("\r\n", recs), false);
    }
}
