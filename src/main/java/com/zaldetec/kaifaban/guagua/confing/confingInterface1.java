/*
 * Converts a stored interface layout into a new layout file in which the window and each tab page
 * become group-box records stacked vertically. Each record is one CRLF-separated line of
 * ┊-separated key:value pairs. getNewInterfaceFile loads the lines into mSS and writes a header of
 * default window and image records. For a one-line layout it then writes a single fixed group box;
 * otherwise it writes one group box per page of the first tab container, each followed by its
 * controls, and finally the remaining controls under a window group box. The helpers read static
 * fields that getNewInterfaceFile resets and getTabID fills, so they only work in that order.
 */
package com.zaldetec.kaifaban.guagua.confing;

import android.annotation.SuppressLint;

import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.UI.myTab;
import com.zaldetec.kaifaban.guagua.UI.myView;
import com.zaldetec.kaifaban.guagua.UI.myWindow;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;

import java.util.ArrayList;
import java.util.List;

public class confingInterface1 {
    /**
     * Source layout lines, one record each; index 0 is checked for the window record and index 5
     * for the close image.
     */
    public static String[] mSS;
    /**
     * First tab container found by getTabID, or null when none exists; its height and page count
     * set every vertical offset.
     */
    public static myTab mTab;
    public static myWindow mWin;
    /**
     * Vertical gap added after each stacked tab page.
     */
    public static int mGroupSpacing = 5;
    /**
     * Group box titles in write order: each tab page title, then 主界面 or 其它 for the leftover
     * controls.
     */
    public static List<String> mPageList;
    /**
     * Rewritten records of controls already placed into a tab page, so getNoTab does not write
     * them again.
     */
    private static List<String> mTabViewList;
    /**
     * Negative of the tab's y, so the first page's group box starts at y 0.
     */
    private static int mTabTopHeight;

    /**
     * Returns the path of the written file, which is always the same fixed name under
     * Ones.sdFilePath.
     */
    public static String getNewInterfaceFile(String path) {
        mTabViewList = new ArrayList<>();
        mPageList = new ArrayList<>();
        // Static state from an earlier conversion must not leak into isTabView, getNoTab or
        // windowToGroup.
        mWin = null;
        mTab = null;

        String OldFile = MyFileHoop.readPassFile(path);
        String newFilePath = Ones.sdFilePath + "/工程文件/newInterface.pz";

        mSS = OldFile.split("\r\n");

        // The header holds five image records when the source has a close image at index 5, and
        // four otherwise.
        if (isCloseBut()) {
            MyFileHoop.writeFile(newFilePath, getDefaultConfig(2), false);
        } else {
            MyFileHoop.writeFile(newFilePath, getDefaultConfig(1), false);
        }

        // A source with no CRLF holds at most one record, so only the default window and a fixed
        // 240 by 240 group box are written.
        if (OldFile.indexOf("\r\n") == -1) {
            String defaultDB = getDefaultConfig(0);
            mWin = new myWindow();
            mWin.readParams(defaultDB, 0);
            MyFileHoop.writeFile(newFilePath, createWindowToGroup(), true);
            return newFilePath;
        }

        int tabID = getTabID();
        if (tabID == 0) {
            MyFileHoop.writeFile(newFilePath, getNoTab(), true);
        } else {
            int tabCount = mTab.count;
            // Example: a tab at y 30 gives -30, so page 0's group box lands at y 0.
            mTabTopHeight = 0 - mTab.y;
            for (int i = 0; i < tabCount; i++) {
                mPageList.add(mTab.items[i]);
                MyFileHoop.writeFile(newFilePath, getTabPage(tabID, i), true);
            }
            // Controls outside the tab, if any, are written after all pages.
            MyFileHoop.writeFile(newFilePath, getNoTab(), true);
        }

        return newFilePath;
    }

    /**
     * Sets mWin from the first line if it is a window record, or from the default window
     * otherwise. It returns the id of the first tab container found, or 0 when there is none.
     */
    private static int getTabID() {
        if (configImage.readParam(mSS[0], "_ID类型").equals("_窗体")) {
            mWin = new myWindow();
            mWin.readParams(mSS[0], 0);
        } else {
            String defaultDB = getDefaultConfig(0);
            mWin = new myWindow();
            mWin.readParams(defaultDB, 0);
        }
        for (int i = 0; i < mSS.length; i++) {
            if (configImage.readParam(mSS[i], "_ID类型").equals("_TAB容器")) {
                mTab = new myTab();
                mTab.readParams(mSS[i], 0);
                return mTab.id;
            }
        }
        return 0;
    }

    /**
     * Builds one page: the page's group box record, then every control belonging to that page with
     * its y shifted by the page's stacked offset. Example: tab height 200, spacing 5, tab y 30,
     * page 2 gives an offset of 205 × 2 − 30 = 380, so a control at y 10 moves to 390.
     */
    @SuppressLint("UseValueOf")
    private static String getTabPage(int tabID, int page) {
        String tabDB = tabToGroup(tabID, page);
        for (int i = 0; i < mSS.length; i++) {
            String pid = configImage.readParam(mSS[i], "_父窗体");
            String group = configImage.readParam(mSS[i], "_所属容器分组");
            // Records whose parent or group is not all digits, such as the window record, are
            // skipped.
            if (Util.isAllNum(pid) && Util.isAllNum(group)) {
                int id = new Integer(pid);
                int g = new Integer(group);
                // A direct child of the tab gets parent 0 because the tab itself is not written to
                // the new file.
                if (id == tabID && g == page) {
                    myView view = new myView();
                    view.readParams(mSS[i], 0);
                    String tabViewDB = mSS[i];
                    int y = view.y + (mTab.height + mGroupSpacing) * page + mTabTopHeight;
                    tabViewDB = configImage.SetParam(tabViewDB, "_起点Y", "" + y);
                    tabViewDB = configImage.SetParam(tabViewDB, "_父窗体", "0");
                    tabDB += tabViewDB + "\r\n";
                    mTabViewList.add(tabViewDB);
                } else if (id != tabID && id != 0 && getTabGroup(id) == page) {
                    myView view = new myView();
                    view.readParams(mSS[i], 0);
                    String tabViewDB = mSS[i];
                    int y = view.y + (mTab.height + mGroupSpacing) * page + mTabTopHeight;
                    tabViewDB = configImage.SetParam(tabViewDB, "_起点Y", "" + y);
                    tabDB += tabViewDB + "\r\n";
                    mTabViewList.add(tabViewDB);
                }
            }
        }
        return tabDB;
    }

    /**
     * Writes the window group box and every record after the header that was not placed into a tab
     * page. Returns an empty string, and adds no title, when no such record remains.
     */
    private static String getNoTab() {
        String winDB = windowToGroup();
        String otherDB = "";
        // The first five lines (six with a close image) are skipped as the window and header image
        // records.
        int from = 5;
        if (isCloseBut())
            from = 6;
        for (int i = from; i < mSS.length; i++) {
            myView view = new myView();
            view.readParams(mSS[i], 0);
            if (!isTabView(view.id)) {
                String viewDB = mSS[i];
                if (mTab != null) {
                    // These controls go below all pages. Example: height 200, spacing 5 and 3
                    // pages shift y by 615.
                    int y = view.y + (mTab.height + mGroupSpacing) * mTab.count;
                    viewDB = configImage.SetParam(viewDB, "_起点Y", "" + y);
                }
                otherDB += viewDB + "\r\n";
            }
        }
        if (otherDB.equals("")) {
            return "";
        }

        // A layout with no tab pages gets 主界面 as its only title; otherwise the leftover group is
        // titled 其它.
        if (mPageList.size() == 0) {
            mPageList.add("主界面");
        } else {
            mPageList.add("其它");
        }

        return winDB + otherDB;
    }

    private static boolean isCloseBut() {
        // The length check keeps index 5 in range for layouts with fewer than six lines.
        return mSS.length > 5 && configImage.readParam(mSS[5], "_ID类型").equals("_图像");
    }

    private static boolean isTabView(int id) {
        // The tab container itself counts as placed, so it is never copied as a plain control.
        if (mTab != null && mTab.id == id)
            return true;
        for (int i = 0; i < mTabViewList.size(); i++) {
            if (configImage.readParam(mTabViewList.get(i), "_路径").equals("" + id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks up the parent chain until a control sits directly in the tab, then returns its group.
     * Returns -1 when the chain reaches top level or the id is not found.
     */
    private static int getTabGroup(int id) {
        String idStr = "" + id;
        for (int i = 0; i < mSS.length; i++) {
            if (configImage.readParam(mSS[i], "_路径").equals(idStr)) {
                myView view = new myView();
                view.readParams(mSS[i], 0);
                // mTab is non-null here because getTabPage only runs after getTabID found a tab.
                if (view.parentId == mTab.id) {
                    return view.parentGroup;
                } else if (view.parentId == 0) {
                    return -1;
                } else {
                    return getTabGroup(view.parentId);
                }
            }
        }
        return -1;
    }

    /**
     * Returns an empty string unless the first source line is a window record. The group box is
     * one unit wider and taller than the window.
     */
    private static String windowToGroup() {
        String res = "";
        // Adding 10000 to the id keeps the group box's path apart from the control ids it
        // encloses.
        String path = "" + (mWin.id + 10000);
        if (configImage.readParam(mSS[0], "_ID类型").equals("_窗体")) {
            String type = "_组框";
            int x = mWin.x;
            int y = 0;
            int w = mWin.width + 1;
            int h = mWin.height + 1;
            String content = "主界面";
            if (mTab != null) {
                // Since mTabTopHeight is the negative of mTab.y, this reduces to the total height
                // of the pages. Example: height 200, spacing 5 and 3 pages give 615.
                y = mTab.y + (mTab.height + mGroupSpacing) * mTab.count + mTabTopHeight;
            }
            // getNoTab calls this before adding its own title, so the choice reflects only whether
            // tab pages were written.
            if (mPageList.size() == 0) {
                content = "主界面";
            } else {
                content = "其它";
            }
            String pid = "0";
            String group = "0";
            String visible = "1";
            String disable = "0";
            String fc = "RGB(0,0,0)";
            String bc = "";
            String fontsize = "16";
            String gc = "RGB(231,231,231)";

            res = configImage.SetParam("", "_路径", path);
            res = configImage.SetParam(res, "_ID类型", type);
            res = configImage.SetParam(res, "_起点X", "" + x);
            res = configImage.SetParam(res, "_起点Y", "" + y);
            res = configImage.SetParam(res, "_宽", "" + w);
            res = configImage.SetParam(res, "_高", "" + h);
            res = configImage.SetParam(res, "_内容", content);
            res = configImage.SetParam(res, "_父窗体", pid);
            res = configImage.SetParam(res, "_所属容器分组", group);
            res = configImage.SetParam(res, "_可见状态", visible);
            res = configImage.SetParam(res, "_禁用状态", disable);
            res = configImage.SetParam(res, "_字体色", fc);
            res = configImage.SetParam(res, "_背景色", bc);
            res = configImage.SetParam(res, "_字体大小", fontsize);
            res = configImage.SetParam(res, "_组框边框颜色", gc);
            res += "\r\n";
        }
        return res;
    }

    /**
     * Builds the group box for one tab page, titled with that page's item text. Every page uses
     * the same path, the tab id plus 10000.
     */
    private static String tabToGroup(int id, int page) {
        String res = "";
        String path = "" + (mTab.id + 10000);
        String type = "_组框";
        int x = mTab.x;
        // Moving x and y back by one and adding 2 to width and height frames the tab area by one
        // unit on each side. Positions already at 0 are not moved, so they never become negative.
        if (x > 0)
            x--;
        // Example: tab y 30, height 200, spacing 5, page 1 gives 30 + 205 − 30 = 205, stored as
        // 204.
        int y = mTab.y + (mTab.height + mGroupSpacing) * page + mTabTopHeight;
        if (y > 0)
            y--;
        int w = mTab.width + 2;
        int h = mTab.height + 2;
        String content = mTab.items[page];
        String pid = "0";
        String group = "0";
        String visible = "1";
        String disable = "0";
        String fc = "RGB(0,0,0)";
        String bc = "";
        String fontsize = "16";
        String gc = "RGB(231,231,231)";

        res = configImage.SetParam(res, "_路径", path);
        res = configImage.SetParam(res, "_ID类型", type);
        res = configImage.SetParam(res, "_起点X", "" + x);
        res = configImage.SetParam(res, "_起点Y", "" + y);
        res = configImage.SetParam(res, "_宽", "" + w);
        res = configImage.SetParam(res, "_高", "" + h);
        res = configImage.SetParam(res, "_内容", content);
        res = configImage.SetParam(res, "_父窗体", pid);
        res = configImage.SetParam(res, "_所属容器分组", group);
        res = configImage.SetParam(res, "_可见状态", visible);
        res = configImage.SetParam(res, "_禁用状态", disable);
        res = configImage.SetParam(res, "_字体色", fc);
        res = configImage.SetParam(res, "_背景色", bc);
        res = configImage.SetParam(res, "_字体大小", fontsize);
        res = configImage.SetParam(res, "_组框边框颜色", gc);
        res += "\r\n";
        return res;
    }

    /**
     * Fixed 240 by 240 group box at the origin, with path 2999 and a colored background, used for
     * one-line sources.
     */
    private static String createWindowToGroup() {
        String res = "";
        String path = "2999";
        String type = "_组框";
        int x = 0;
        int y = 0;
        int w = 240;
        int h = 240;
        String content = "主界面";
        String pid = "0";
        String group = "0";
        String visible = "1";
        String disable = "0";
        String fc = "RGB(0,0,0)";
        String bc = "RGB(0,162,232)";
        String fontsize = "16";
        String gc = "RGB(231,231,231)";

        res = configImage.SetParam(res, "_路径", path);
        res = configImage.SetParam(res, "_ID类型", type);
        res = configImage.SetParam(res, "_起点X", "" + x);
        res = configImage.SetParam(res, "_起点Y", "" + y);
        res = configImage.SetParam(res, "_宽", "" + w);
        res = configImage.SetParam(res, "_高", "" + h);
        res = configImage.SetParam(res, "_内容", content);
        res = configImage.SetParam(res, "_父窗体", pid);
        res = configImage.SetParam(res, "_所属容器分组", group);
        res = configImage.SetParam(res, "_可见状态", visible);
        res = configImage.SetParam(res, "_禁用状态", disable);
        res = configImage.SetParam(res, "_字体色", fc);
        res = configImage.SetParam(res, "_背景色", bc);
        res = configImage.SetParam(res, "_字体大小", fontsize);
        res = configImage.SetParam(res, "_组框边框颜色", gc);
        res += "\r\n";
        return res;
    }

    //0 只有窗体，1 窗体加四个图像按钮，2 再加关闭按钮
    private static String getDefaultConfig(int mode) {
        String res = "";
        String winType = configImage.readParam(mSS[0], "_ID类型");
        myWindow win = new myWindow();
        win.readParams(mSS[0], 0);
        // Default window record, 240 by 240 on a white background, closed by @.
        res = "_路径:_窗体┊_ID类型:_窗体┊_起点X:0┊_起点Y:0┊_宽:240┊_高:240┊_内容:┊_父窗体:0┊_所属容器分组:0┊_可见状态:1┊_禁用状态:0┊_字体色:┊_背景色:RGB(255,255,255)┊_字体大小:12┊_窗体背景图片:RGB(255,255,255)┊";
        res += "@";

        // When the source starts with a window record, that record replaces the default, with its
        // background image and color set to white.
        if (winType.equals("_窗体")) {
            res = configImage.SetParam(mSS[0], "_窗体背景图片", "RGB(255,255,255)");
            res = configImage.SetParam(res, "_背景色", "RGB(255,255,255)");
        }

        if (mode == 0) {
            return res;
        } else if (mode == 1) {
            // Four hidden image records with paths 3000 to 3003, each closed by @ and a CRLF.
            res += "\r\n_路径:3000┊_ID类型:_图像┊_起点X:212┊_起点Y:4┊_宽:25┊_高:25┊_内容:┊_父窗体:0┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:res/min0.png┊_字体大小:12┊@";
            res += "\r\n_路径:3001┊_ID类型:_图像┊_起点X:6┊_起点Y:6┊_宽:41┊_高:21┊_内容:┊_父窗体:0┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:res/run0.png┊_字体大小:12┊@";
            res += "\r\n_路径:3002┊_ID类型:_图像┊_起点X:53┊_起点Y:6┊_宽:41┊_高:21┊_内容:┊_父窗体:0┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:res/pause0.png┊_字体大小:12┊@";
            res += "\r\n_路径:3003┊_ID类型:_图像┊_起点X:100┊_起点Y:6┊_宽:41┊_高:21┊_内容:┊_父窗体:0┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:res/stop0.png┊_字体大小:12┊@";
            res += "\r\n";
        } else {
            res += "\r\n_路径:3000┊_ID类型:_图像┊_起点X:212┊_起点Y:4┊_宽:25┊_高:25┊_内容:┊_父窗体:0┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:res/min0.png┊_字体大小:12┊@";
            res += "\r\n_路径:3001┊_ID类型:_图像┊_起点X:6┊_起点Y:6┊_宽:41┊_高:21┊_内容:┊_父窗体:0┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:res/run0.png┊_字体大小:12┊@";
            res += "\r\n_路径:3002┊_ID类型:_图像┊_起点X:53┊_起点Y:6┊_宽:41┊_高:21┊_内容:┊_父窗体:0┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:res/pause0.png┊_字体大小:12┊@";
            res += "\r\n_路径:3003┊_ID类型:_图像┊_起点X:100┊_起点Y:6┊_宽:41┊_高:21┊_内容:┊_父窗体:0┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:res/stop0.png┊_字体大小:12┊@";
            // Mode 2 adds a fifth hidden image with path 3004 to the four of mode 1.
            res += "\r\n_路径:3004┊_ID类型:_图像┊_起点X:163┊_起点Y:4┊_宽:21┊_高:21┊_内容:┊_父窗体:0┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:res/close0.png┊_字体大小:12┊@";
            res += "\r\n";
        }

        return res;
    }

}
