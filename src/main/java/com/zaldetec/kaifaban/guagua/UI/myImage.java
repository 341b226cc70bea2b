package com.zaldetec.kaifaban.guagua.UI;

/** A 图像 of the script UI: the same touch and click events as a button. */
public class myImage extends myButton {
}
