package com.zaldetec.kaifaban.guagua.floating.PopupImage;

import java.util.ArrayList;
import java.util.List;

/** The popup image windows on screen. */
public class popupImage {
    public static List<popupStruct> mListStruct = new ArrayList<>();
}
