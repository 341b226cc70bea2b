package com.zaldetec.kaifaban.guagua.UI;

/** A 单选框 of the script UI: the same touch and click events as a button. */
public class myRadio extends myButton {
}
