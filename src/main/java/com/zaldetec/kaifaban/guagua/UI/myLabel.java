package com.zaldetec.kaifaban.guagua.UI;

/** A 标签 of the script UI with its touch and click events. */
public class myLabel extends myView {
    public String clickEvent = "";
    public String downEvent = "";
    public String moveEvent = "";
    public String upEvent = "";

    @Override
    public void readParams(String szParams, int enable) {
        super.readParams(szParams, enable);
        clickEvent = readParam(szParams, "_左键单击事件");
        downEvent = readParam(szParams, "_左键按下事件");
        moveEvent = readParam(szParams, "_鼠标移动事件");
        upEvent = readParam(szParams, "_左键弹起事件");
    }
}
