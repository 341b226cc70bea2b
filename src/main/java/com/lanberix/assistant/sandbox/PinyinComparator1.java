/*
 * Orders items by their letters string. "@" sorts before everything else and "#" after everything
 * else, and all other values use String.compareTo.
 */
package com.lanberix.assistant.sandbox;

import com.drasalia.basecommonlib.entity.AppItemBean;

import java.util.Comparator;

public class PinyinComparator1 implements Comparator<AppItemBean> {

    @Override
    public int compare(AppItemBean item1, AppItemBean item2) {
        //根据拼音进行排序
        //前面的写的是表示会放在最前面的
        if (item1.getLetters().equals(item2.getLetters())) {
            return 0;
        } else if (item1.getLetters().equals("@") || item2.getLetters().equals("#")) {
            return -1;
        } else if (item1.getLetters().equals("#") || item2.getLetters().equals("@")) {
            return 1;
        }
        return item1.getLetters().compareTo(item2.getLetters());
    }
}
