package com.zaldetec.kaifaban.guagua.UI;

/** A 复选框 of the script UI: the same touch and click events as a button. */
public class myCheck extends myButton {
}
