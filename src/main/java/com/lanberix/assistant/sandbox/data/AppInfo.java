/*
 * Holds one installed app's display and launch data as public fields with getter and setter pairs,
 * and orders instances by their label. compareTo turns each label into pinyin before collating, so
 * Chinese and Latin names sort into one alphabetical sequence, and items without a label go to the
 * front.
 */
package com.lanberix.assistant.sandbox.data;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.github.promeg.pinyinhelper.Pinyin;

import java.io.Serializable;
import java.text.Collator;
import java.util.Locale;

public class AppInfo implements Serializable, Comparable {

    public String packageName;
    public String path;
    public boolean fastOpen;
    public Drawable icon;
    public CharSequence name;
    public int cloneCount;
    /**
     * Only set through setLetters; nothing in this class derives it from the name.
     */
    private String letters;
    public String versionName;
    public long gameId;
    public boolean is64;

    public boolean isIs64() {
        return is64;
    }

    public void setIs64(boolean is64) {
        this.is64 = is64;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    /**
     * Leaves fastOpen and is64 false, cloneCount and gameId zero, and versionName and letters
     * null.
     */
    public AppInfo(CharSequence name, String packageName, String path, Drawable icon) {
        this.packageName = packageName;
        this.path = path;
        this.icon = icon;
        this.name = name;
    }

    public AppInfo() {

    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isFastOpen() {
        return fastOpen;
    }

    public void setFastOpen(boolean fastOpen) {
        this.fastOpen = fastOpen;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public CharSequence getName() {
        return name;
    }

    public void setName(CharSequence name) {
        this.name = name;
    }

    public int getCloneCount() {
        return cloneCount;
    }

    public void setCloneCount(int cloneCount) {
        this.cloneCount = cloneCount;
    }

    public String getLetters() {
        return letters;
    }


    public void setLetters(String letters) {
        this.letters = letters;
    }

    /**
     * Compares by name with an English Collator after both names pass through Pinyin.toPinyin with "/". A call
     * on a non-AppInfo argument throws ClassCastException.
     */
    @RequiresApi(api = 24)
    @Override
    public int compareTo(@NonNull Object o) {
        AppInfo appInfo = (AppInfo) o;
        Collator collator = Collator.getInstance(Locale.ENGLISH);
        // Null labels sort first: a null other name returns 1, which places the other item ahead.
        // When both names are null this check runs first, so the result is 1.
        if (appInfo.getName() == null) {
            return 1;
        }
        if (getName() == null) {
            return -1;
        }
        String name1 = Pinyin.toPinyin(appInfo.getName().toString(), "/");
        String name2 = Pinyin.toPinyin(getName().toString(), "/");
        // name2 is this item and name1 is the other, so the order is ascending; for example this
        // "Zebra" against other "Apple" gives a positive value and Apple comes first.
        return collator.compare(name2, name1);
    }
}
