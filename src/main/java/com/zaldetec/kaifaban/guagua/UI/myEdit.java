package com.zaldetec.kaifaban.guagua.UI;

/** An edit box of the script UI. */
public class myEdit extends myView {
    public String textChangeEvent = "";
    public String getFocus = "";
    public String loseFocus = "";

    @Override
    public void readParams(String szParams, int enable) {
        super.readParams(szParams, enable);
        textChangeEvent = readParam(szParams, "_内容改变事件");
        getFocus = readParam(szParams, "_获得焦点事件");
        loseFocus = readParam(szParams, "_失去焦点事件");
    }
}
