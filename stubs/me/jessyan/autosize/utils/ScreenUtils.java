// Stand-in for AndroidAutoSize's ScreenUtils (not served at a support version).
package me.jessyan.autosize.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class ScreenUtils {
    /** The display's full size in pixels, {width, height}. */
    public static int[] getScreenSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return new int[]{size.x, size.y};
    }
}
