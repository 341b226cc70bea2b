/*
 * Sets TextView text from string-array resources, taking the entry at index AppConfig.sEnvMode, so
 * each array holds one string per environment in the same order. The single-view and batch methods
 * read and index the arrays the same way, and setTexts and setText only delegate.
 */
package com.drasalia.basecommonlib.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.drasalia.basecommonlib.AppConfig;

public class ViewTextUtils {
    /**
     * 为textview设置根据当前环境不同的string 显示
     */
    public static void setTextFromArray(TextView textView, int id) {
        //两种环境写在一起需要分辨当前环境做不同的处理。
        Resources resources = textView.getResources();
        String[] texts = resources.getStringArray(id);
        // sEnvMode must be a valid index into every array used here, or this throws
        // ArrayIndexOutOfBoundsException.
        textView.setText(texts[AppConfig.sEnvMode]);
    }

    /**
     * 为一组TextViews设置textstring 数组与当前环境参数。
     *
     * @param realView
     *            传一个view的来源view
     * @param container
     *            存放每个textView的id，里面是形式如R.id.id
     * @param resStringsId
     *            对应id的string数组
     */
    public static void setViewTexts(View realView, int[] container, int[] resStringsId) {
        Resources resources = realView.getResources();

        // container and resStringsId are paired by index, so resStringsId must be at least as long
        // as container. Each id must name a TextView under realView, or the cast or setText call
        // throws.
        for (int i = 0; i < container.length; i++) {
            TextView textView = (TextView) realView.findViewById(container[i]);
            String[] texts = resources.getStringArray(resStringsId[i]);
            textView.setText(texts[AppConfig.sEnvMode]);

        }

    }

    /**
     * 设置Activity中的多个textView的值
     */
    public static void setActivityTexts(Activity activity, int[] container, int[] resStringsId) {
        Resources resources = activity.getResources();

        // Uses the same pairing as setViewTexts, but looks the ids up in the activity's content
        // view.
        for (int i = 0; i < container.length; i++) {
            TextView textView = (TextView) activity.findViewById(container[i]);
            String[] texts = resources.getStringArray(resStringsId[i]);
            textView.setText(texts[AppConfig.sEnvMode]);

        }
    }

    public static void setTexts(View realView, int[] container, int[] resStringsId) {
        setViewTexts(realView, container, resStringsId);
    }

    public static void setText(TextView textView, int id) {
        setTextFromArray(textView, id);
    }
}
