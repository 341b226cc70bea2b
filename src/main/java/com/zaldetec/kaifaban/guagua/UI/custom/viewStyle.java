package com.zaldetec.kaifaban.guagua.UI.custom;

/** Border styles of myEditView. */
public class viewStyle {
    public static final int edit_style1 = 1;
    public static final int edit_style2 = 2;
}
