package com.zaldetec.kaifaban.guagua.confing;

import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;
import com.zaldetec.kaifaban.guagua.floating.MyToastMsg;

/**
 * The overlay toast's look for the current script: the defaults, then the script's own
 * 界面/提示框.pz record when it has one (_背景色, _字体色, _字体大小, _圆角, _透明度, _显示时间).
 */
public class configToast {
    public static void readConfig() {
        MyToastMsg.s_x = MyToastMsg.s_y = MyToastMsg.s_w = MyToastMsg.s_h = -1;
        MyToastMsg.adaption = 0;
        MyToastMsg.backColor = "RGB(0,0,0)";
        MyToastMsg.textColor = "RGB(255,255,255)";
        MyToastMsg.textSize = 14;
        MyToastMsg.rounded = 0;
        MyToastMsg.alpha = 0.7f;
        MyToastMsg.timer = 3000;
        String rec = MyFileHoop.readFile(Ones.scriptRootPath + "/工程文件/" + Ones.gcName + "/界面/提示框.pz").trim();
        if (rec.isEmpty()) return;
        String s = configImage.readParam(rec, "_背景色");
        if (!s.isEmpty()) MyToastMsg.backColor = s;
        s = configImage.readParam(rec, "_字体色");
        if (!s.isEmpty()) MyToastMsg.textColor = s;
        s = configImage.readParam(rec, "_字体大小");
        if (Util.isAllNum(s)) MyToastMsg.textSize = Integer.parseInt(s);
        s = configImage.readParam(rec, "_圆角");
        if (Util.isAllNum(s)) MyToastMsg.rounded = Integer.parseInt(s);
        s = configImage.readParam(rec, "_透明度");
        if (Util.isAllNum(s)) MyToastMsg.alpha = (100 - Integer.parseInt(s)) * 0.01f;
        s = configImage.readParam(rec, "_显示时间");
        if (Util.isAllNum(s)) MyToastMsg.timer = Integer.parseInt(s);
    }
}
