// Stand-in for XPopup's OnSelectListener (not served at an android.support version): the attach list's pick.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
