/*
 * Screen helpers for three tasks: showing a guide overlay anchored to a view that reports clicks
 * through a callback, reading the navigation bar height from framework resources, and telling
 * whether a navigation bar is shown. The methods share no state and can be called in any order.
 */
package com.drasalia.basecommonlib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.drasalia.basecommonlib.callback.ValueConsumer;
import com.drasalia.basecommonlib.widget.noviceGuide.NoviceGuide;
import com.drasalia.basecommonlib.widget.noviceGuide.NoviceGuideFactory;
import com.drasalia.basecommonlib.widget.noviceGuide.support.GuideStateListener;

public class ScreenUtils2 {
    /**
     * 显示新手引导
     */
    public static void showNoviceGuide(Activity activity, View view, int layoutId, int rightMargin, int bottomMargin, boolean circle, boolean clickNotDismiss, int value, ValueConsumer<Integer> callback) {
        // circle maps to shape 1 and anything else to 2, the values passed on to
        // NoviceGuideFactory.create.
        int shape = circle ? 1 : 2;
        NoviceGuide guide = NoviceGuideFactory.create(activity, view, layoutId, shape, rightMargin, bottomMargin, clickNotDismiss);
        guide.setGuideStateListener(new GuideStateListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onGuideClick(View view) {
                // The callback is optional; a click always dismisses the guide, and when a
                // callback is set it receives value before dismiss runs.
                if (null != callback) {
                    callback.accept(value);
                }
                guide.dismiss();
            }

            @Override
            public void onDismissed() {
            }
        });
        guide.show();
    }

    /**
     * 获取虚拟按键的高度
     */

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();

        //获取NavigationBar的高度

        int  resourceId=resources.getIdentifier("navigation_bar_height", "dimen", "android");

        // getIdentifier returns 0 when the framework has no navigation_bar_height dimension, so
        // the height is then reported as 0 pixels.
        if(resourceId > 0){

            return resources.getDimensionPixelSize(resourceId);

        }

        return 0;

    }

    /**
     * 判断手机是否有虚拟按键
     */

    public static boolean hasNavigationBar(Activity activity){

        boolean hasNavigationBar=true;

        // Before API 17, when Display.getRealSize arrived, a bar is assumed only when the device
        // has neither a permanent menu key nor a hardware back key.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR1){

            boolean hasMenuKey= ViewConfiguration.get(activity).hasPermanentMenuKey();

            boolean hasBackKey=KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

            hasNavigationBar=!hasMenuKey&&!hasBackKey;

        }else{

            Display display=activity.getWindowManager().getDefaultDisplay();

            Point size=new Point();

            Point realSize=new Point();

            display.getSize(size);

            // getSize leaves out system decorations such as the navigation bar, so a height or
            // width that differs from the real size means a bar is shown.
            display.getRealSize(realSize);

            //此处可能需要区分横竖屏的情况

            hasNavigationBar=realSize.y!=size.y||realSize.x!=size.x;

        }

        return hasNavigationBar;

    }

}
