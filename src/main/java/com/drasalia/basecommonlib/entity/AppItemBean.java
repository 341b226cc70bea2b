/*
 * Holds one app entry as a mutable record: names, an alias list, script count and fee state,
 * package and path, two kinds of icon, a letters string and a public uiStatus. Fields are reached
 * through getters and setters, though several are also public and can be written directly. clone
 * gives a shallow copy, so the copy and the original share the same alias list and icon Drawable.
 * compareTo orders entries by mainName, converting Chinese characters to pinyin and comparing with
 * an English Collator, with null names placed first.
 */
package com.drasalia.basecommonlib.entity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.github.promeg.pinyinhelper.Pinyin;

import java.text.Collator;
import java.util.List;
import java.util.Locale;

/**
 * @描述: item-app 存储app事实的各种信息
 */
public class AppItemBean implements Cloneable, Comparable {
    /**
     * Starts at -1 and, unlike the other fields, is neither set by a constructor nor printed by
     * toString; nothing else in this class reads or writes it.
     */
    public int uiStatus = -1;

    private long id;
    private String mainName;
    private String name;
    private String localName;
    private int scriptNum;
    private int feeState;
    private boolean isTop;
    public String packageName;
    public String path;
    public boolean fastOpen;
    // a local app's icon, never in an answer (Gson skips it)
    public transient Drawable localIcon;
    public String icon;
    private String letters;
    private List<AliasName> gameAliasList;

    /**
     * Leaves every field at its default, with uiStatus still -1, so values must then be filled
     * through setters or direct writes to the public fields.
     */
    public AppItemBean() {

    }

    /**
     * Sets the display fields but not id, name, letters or isTop, which stay 0, null, null and
     * false until their setters run; the alias list and Drawable are stored by reference, not
     * copied.
     */
    public AppItemBean(String mainName, String localName, List<AliasName> gameAliasList, int scriptNum, int feeState,
                       String packageName, String path, boolean fastOpen, Drawable localIcon, String icon) {
        this.mainName = mainName;
        this.localName = localName;
        this.gameAliasList = gameAliasList;
        this.scriptNum = scriptNum;
        this.feeState = feeState;
        this.packageName = packageName;
        this.path = path;
        this.fastOpen = fastOpen;
        this.localIcon = localIcon;
        this.icon = icon;
    }

    @NonNull
    @Override
    public Object clone() {
        // The class implements Cloneable, so Object.clone does not throw here and bean is never
        // left null. The result is a field-by-field copy in which gameAliasList and localIcon are
        // the same objects as in the original, so changing that list through either bean changes
        // both.
        AppItemBean bean = null;
        try {
            bean = (AppItemBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;
    }

    public String getMainName() {
        return mainName;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public List<AliasName> getGameAliasList() {
        return gameAliasList;
    }

    public void setGameAliasList(List<AliasName> gameAliasList) {
        this.gameAliasList = gameAliasList;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getScriptNum() {
        return scriptNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScriptNum(int scriptNum) {
        this.scriptNum = scriptNum;
    }

    public int getFeeState() {
        return feeState;
    }

    public void setFeeState(int feeState) {
        this.feeState = feeState;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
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

    public Drawable getLocalIcon() {
        return localIcon;
    }

    public void setLocalIcon(Drawable localIcon) {
        this.localIcon = localIcon;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }


    @Override
    public String toString() {
        // Prints every field except uiStatus; localIcon shows the Drawable's own toString, not
        // image data.
        return "AppItemBean{" +
                "id=" + id +
                ", mainName='" + mainName + '\'' +
                ", name='" + name + '\'' +
                ", localName='" + localName + '\'' +
                ", gameAliasList=" + gameAliasList +
                ", scriptNum=" + scriptNum +
                ", feeState=" + feeState +
                ", packageName='" + packageName + '\'' +
                ", path='" + path + '\'' +
                ", fastOpen=" + fastOpen +

                ", localIcon=" + localIcon +
                ", icon='" + icon + '\'' +
                ", letters='" + letters + '\'' +
                ", isTop=" + isTop +
                '}';
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public int compareTo(@NonNull Object o) {
        // The raw Comparable parameter is cast directly, so comparing with anything that is not an
        // AppItemBean throws ClassCastException.
        AppItemBean other = (AppItemBean) o;
        // A new English Collator is fetched on every comparison; at its default strength,
        // differences of case or accent only decide between names that otherwise match.
        Collator cmp = Collator.getInstance(java.util.Locale.ENGLISH);
        // If the other item has a null mainName, this item compares greater, so the other one
        // sorts first. A null mainName on this item sorts before any named item.
        if (this.getMainName() == null) {
            return other.getMainName() == null ? 0 : -1;
        }
        if (other.getMainName() == null) {
            return 1;
        }
        // 转换成拼音后再按英文排序
        String o1 = Pinyin.toPinyin(other.getMainName().toString(), "/");
        String o2 = Pinyin.toPinyin(this.getMainName().toString(), "/");
        // This item's text is the first argument, so the order is ascending: a negative result
        // puts this item before the other one.
        return cmp.compare(o2, o1);
    }


    /**
     * Holds one alternative name for an app; AppItemBean keeps a list of these in gameAliasList.
     */
    public static class AliasName {
        public String name;

    }
}
