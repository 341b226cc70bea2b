package com.zaldetec.kaifaban.guagua.UI;

/** A 标签 of the script UI: the same touch and click events as a button. */
public class myLabel extends myButton {
}
