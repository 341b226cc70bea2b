package com.zaldetec.kaifaban.guagua.UI;

import android.graphics.Color;

/** Scale and colour settings of the script UI; FloatingCreate sets the zooms for the device. */
public class myUIParam {
    /** User scale of the floating windows and texts. */
    public static float sizeZoom = 1f;
    /** Designer units (PC pixels) to phone pixels. */
    public static float pcToPhoneZoom = 1f;
    /** Designer units to phone pixels when the UI fills the screen width. */
    public static float mainWidthZoom = 1f;
    public static int listBackColor = Color.rgb(255, 255, 255);
    public static int listSelItemColor = Color.rgb(0, 162, 232);
    public static int groupColor = Color.rgb(200, 200, 200);
    /** Start position of the floating icon; negative: left edge, half way down. */
    public static int minFloatingInitX = -1;
    public static int minFloatingInitY = -1;
    /** The interface file of the script's main window. */
    public static String viewMainPath = "";
}
