package com.zaldetec.kaifaban.guagua.UI;

/** A list box or combo box of the script UI: its items ("|" between them) and selection. */
public class myList extends myView {
    public String[] items = new String[0];
    public int sel;
    public String selChangeEvent = "";

    @Override
    public void readParams(String szParams, int enable) {
        super.readParams(szParams, enable);
        String s = readParam(szParams, "_列表内容");
        items = s.isEmpty() ? new String[0] : s.split("\\|");
        sel = num(readParam(szParams, "_选中项"));
        selChangeEvent = readParam(szParams, "_选择改变事件");
    }
}
