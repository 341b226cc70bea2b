package com.zaldetec.kaifaban.guagua.UI;

/** The script's main window: its events, frame colour and style. */
public class myWindow extends myButton {
    public String loadEvent = "";
    public String closeEvent = "";
    public String frameColor = "";
    public int style;

    @Override
    public void readParams(String szParams, int enable) {
        super.readParams(szParams, enable);
        loadEvent = readParam(szParams, "_窗体加载事件");
        closeEvent = readParam(szParams, "_窗体关闭事件");
        frameColor = readParam(szParams, "_组框边框颜色");
        style = num(readParam(szParams, "_窗体风格"));
    }
}
