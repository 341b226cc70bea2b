package com.lanberix.assistant.sandbox;

import com.lanberix.assistant.sandbox.data.AppInfo;

import java.util.Comparator;

/** Orders apps by their index letter, as PinyinComparator1 orders games: "@" first, "#" last. */
public class AppInfoComparator implements Comparator<AppInfo> {

    @Override
    public int compare(AppInfo app1, AppInfo app2) {
        if (app1.getLetters().equals(app2.getLetters())) {
            return 0;
        }
        if (app1.getLetters().equals("@") || app2.getLetters().equals("#")) {
            return -1;
        } else if (app1.getLetters().equals("#") || app2.getLetters().equals("@")) {
            return 1;
        }
        return app1.getLetters().compareTo(app2.getLetters());
    }
}
