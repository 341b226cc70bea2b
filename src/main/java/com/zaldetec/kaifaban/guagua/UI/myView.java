package com.zaldetec.kaifaban.guagua.UI;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.confing.configImage;

import java.io.File;

/**
 * A control of the script's own UI, read from one interface record. Positions and sizes are in
 * designer units; myUI scales them to the phone.
 */
public class myView {
    public int id;
    public int x;
    public int y;
    public int width;
    public int height;
    public int fontSize;
    public int textAlign = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    public int parentId;
    public int parentGroup;
    public String title = "";
    public String backColor = "";
    public String textColor = "";
    public boolean fontBold;
    public boolean underline;
    /** True when the control is disabled (_禁用状态 1). */
    public boolean enabled;
    public boolean show = true;

    public void readParams(String szParams, int enable) {
        id = num(readParam(szParams, "_路径"));
        x = num(readParam(szParams, "_起点X"));
        y = num(readParam(szParams, "_起点Y"));
        width = num(readParam(szParams, "_宽"));
        height = num(readParam(szParams, "_高"));
        title = readParam(szParams, "_内容");
        parentId = num(readParam(szParams, "_父窗体"));
        parentGroup = num(readParam(szParams, "_所属容器分组"));
        show = !readParam(szParams, "_可见状态").equals("0");
        enabled = readParam(szParams, "_禁用状态").equals("1");
        textColor = readParam(szParams, "_字体色");
        backColor = readParam(szParams, "_背景色");
        fontSize = num(readParam(szParams, "_字体大小"));
        fontBold = readParam(szParams, "_字体加粗").equals("1");
        underline = readParam(szParams, "_下划线").equals("1");
        String align = readParam(szParams, "_对齐方式");
        if (align.equals("1")) textAlign = Gravity.CENTER;
        else if (align.equals("2")) textAlign = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
    }

    public String readParam(String szParams, String key) {
        return configImage.readParam(szParams, key);
    }

    static int num(String s) {
        return Util.isAllNum(s) ? Integer.parseInt(s) : 0;
    }

    /** A colour "RGB(r,g,b)" or an image file (absolute, or in the script's project folder). */
    public void SetBackImage(Context context, View view, String backImage) {
        if (backImage == null || backImage.isEmpty()) return;
        if (backImage.toUpperCase().startsWith("RGB") || backImage.startsWith("#")) {
            view.setBackgroundColor(Util.getColor(backImage));
            return;
        }
        File f = new File(backImage);
        if (!f.isAbsolute()) f = new File(Ones.scriptRootPath + "/工程文件/" + Ones.gcName + "/" + backImage);
        if (f.isFile()) {
            Drawable d = Drawable.createFromPath(f.getPath());
            if (d != null) view.setBackground(d);
        }
    }

    /** Size in designer units (12 when not given), scaled like the positions. */
    public void SetFontSize(TextView tv, int size) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (size > 0 ? size : 12) * myUIParam.pcToPhoneZoom * myUIParam.sizeZoom);
    }

    public void SetFontColor(TextView tv, String color) {
        int c = Util.getColor(color);
        if (c != 0) tv.setTextColor(c);
    }
}
