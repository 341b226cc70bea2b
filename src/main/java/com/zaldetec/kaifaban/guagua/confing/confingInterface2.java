/*
 * Converts an interface configuration, one control per CRLF-separated line of "┊"-separated
 * key:value fields, into a new file in which each page of the first tab container becomes its own
 * group box, stacked vertically, followed by one group box for the remaining controls.
 * getNewInterfaceFile is the entry point. It resets the shared static state (mSS, mWin, mTab and
 * the two lists) and writes a header from getDefaultConfig. It then appends one section per tab
 * page from getTabPage and a final section from getNoTab. getTabID must run before the builders
 * because they read mTab, mWin and mTabTopHeight, and getNoTab must run after the pages because it
 * drops the lines they recorded in mTabViewList.
 */
package com.zaldetec.kaifaban.guagua.confing;

import android.annotation.SuppressLint;

import com.example.arouter.log.ALog;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.UI.myTab;
import com.zaldetec.kaifaban.guagua.UI.myView;
import com.zaldetec.kaifaban.guagua.UI.myWindow;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;

import java.util.ArrayList;
import java.util.List;

public class confingInterface2 {
    /**
     * Set to minus the tab's y, so in each page offset mTab.y cancels out. It is only read while
     * mTab is set.
     */
    private static int mTabTopHeight;
    /**
     * Rewritten lines already placed into a tab page. getNoTab skips any control whose path prefix
     * matches one of them.
     */
    private static List<String> mTabViewList;
    /**
     * Section titles in output order: one per tab page, then "主界面" or "其它" if getNoTab produced a
     * remainder section.
     */
    public static List<String> mPageList;
    /**
     * Input lines. Index 0 is read as the main window, and index 5 decides whether the header
     * includes the close image.
     */
    public static String[] mSS;
    /**
     * Window style that makes the generated group boxes hidden (_可见状态 0). Any other style makes
     * them visible.
     */
    public static int window_style1 = 6;
    public static myTab mTab;
    public static myWindow mWin;
    /**
     * Extra vertical gap per page index, so page g is pushed down a further 5*g.
     */
    public static int mGroupSpacing = 5;

    /**
     * Every call resets the lists, mWin and mTab, so nothing from a previous conversion carries
     * into the next.
     */
    public static String getNewInterfaceFile(String path) {
        String mNewFile;
        ALog.i("--------:getNewInterfaceFile=" + path);
        mTabViewList = new ArrayList<String>();
        mPageList = new ArrayList<String>();
        mWin = null;
        mTab = null;
        String ss = MyFileHoop.readPassFile(path);
        mNewFile = Ones.sdFilePath + "/工程文件/newInterface.pz";
        // The header written next reads mSS, so the split must come first.
        mSS = ss.split("\r\n");
        if (isCloseBut()) {
            MyFileHoop.writeFile(mNewFile, getDefaultConfig(2), false);
        } else {
            MyFileHoop.writeFile(mNewFile, getDefaultConfig(1), false);
        }
        int r = ss.indexOf("\r\n");
        //如果是单行配置，则把它的所有子控件重排到一个组框里
        if (r == -1) {
            // With no line break there is nothing to split into pages, so the default window only
            // supplies mWin and the output gets one fixed group box.
            String otherString = getDefaultConfig(0);
            mWin = new myWindow();
            mWin.readParams(otherString, 0);
            MyFileHoop.writeFile(mNewFile, createWindowToGroup(), true);
            return mNewFile;
        }
        //---------------------------------------------------------------------------
        //开始循环分析，每一个TabID为一个：标签页组框里的所有控件和子控件都要分配到这个组框界面里。
        //---------------------------------------------------------------------------
        int tabID = getTabID();
        if (tabID == 0) {
            //若没有找到tab，则这个界面的所有控件，一定是在同一个父级目录下.
            MyFileHoop.writeFile(mNewFile, getNoTab(), true);
        } else {
            int nn = mTab.count;
            // Example: a tab at y 30 gives -30. Page tops computed later add mTab.y back, so only
            // the paging offsets and spacing remain.
            mTabTopHeight = 0 - mTab.y;
            // Pages are written in index order, and their titles are added in the same order, so
            // an index into mPageList equals the page index.
            for (int ii = 0; ii < nn; ii++) {
                mPageList.add(mTab.items[ii]);
                MyFileHoop.writeFile(mNewFile, getTabPage(tabID, ii), true);
            }
            //再把tab以外的所有项目写进去
            MyFileHoop.writeFile(mNewFile, getNoTab(), true);
        }
        return mNewFile;
    }

    //若有标签页组框，则：Panel1+标签页组框=合并到一个组框;Panel2也合并，依次类推
    private static int getTabID() {
        String s;
        //先找主窗口
        if (configImage.readParam(mSS[0], "_ID类型").equals("_窗体")) {
            mWin = new myWindow();
            mWin.readParams(mSS[0], 0);
        } else {
            //没有主窗体
            s = getDefaultConfig(0);
            mWin = new myWindow();
            mWin.readParams(s, 0);
        }
        //找标签页组框
        int ii;
        // Only the first tab container found is converted. Any later one is written by getNoTab
        // like an ordinary control.
        for (ii = 0; ii < mSS.length; ii++) {
            if (configImage.readParam(mSS[ii], "_ID类型").equals("_TAB容器")) {
                mTab = new myTab();
                mTab.readParams(mSS[ii], 0);
                return mTab.id;
            }
        }
        return 0;
    }

    /**
     * Builds one page section: the page's group box line from tabToGroup, then every control on
     * that page with its y shifted into that box. Both kinds of copied line are recorded in
     * mTabViewList so that getNoTab leaves them out.
     */
    @SuppressLint("UseValueOf")
    private static String getTabPage(int tabID, int groupID)//标签页组框ID,所在组框id
    {
        myView mv;
        String parent, groupID_p;
        String ss;
        String ss1 = tabToGroup(tabID, groupID);
        for (int i = 0; i < mSS.length; i++)//从头到尾找所有控件
        {
            parent = configImage.readParam(mSS[i], "_父窗体");
            groupID_p = configImage.readParam(mSS[i], "_所属容器分组");
            // A line is skipped unless both its parent field and its group field pass
            // Util.isAllNum, so the Integer conversions below only see fields that passed that
            // check.
            if (Util.isAllNum(parent) == false || Util.isAllNum(groupID_p) == false) {
                continue;
            }
            int pp = new Integer(parent);
            int gg = new Integer(groupID_p);

            //仅复制控件本身属于这个子页的那些控件，后面的孙控件在下面的分支中处理。
            if (pp == tabID && gg == groupID) {
                mv = new myView();
                mv.readParams(mSS[i], 0);
                ss = mSS[i];
                //自动调整为和新组框的坐标位置要匹配。
                mv.y = mv.y + mTab.getPagingTop(groupID) + (mGroupSpacing * groupID) + mTabTopHeight;
                ss = configImage.SetParam(ss, "_起点Y", "" + mv.y);
                // Parent 0 lifts the control out of the tab to the top level, the same level as
                // the page's group box line.
                ss = configImage.SetParam(ss, "_父窗体", "0");
                ss1 = ss1 + ss + "\r\n";
                mTabViewList.add(ss);//这些控件不会放到默认的没有Tab标签的组里。
            }
            //复制孙控件 控件本身属于其它子页
            else if (pp != tabID && pp != 0 && getTabGroup(pp) == groupID) {
                mv = new myView();
                mv.readParams(mSS[i], 0);
                ss = mSS[i];
                //自动调整为和新组框的坐标位置要匹配。
                mv.y = mv.y + mTab.getPagingTop(groupID) + (mGroupSpacing * groupID) + mTabTopHeight;
                ss = configImage.SetParam(ss, "_起点Y", "" + mv.y);
                ss1 = ss1 + ss + "\r\n";
                mTabViewList.add(ss);
            }
        }
        return ss1;
    }

    private static String getNoTab() {
        String ss;
        // Called before this section's title is added to mPageList, so windowToGroup's size check
        // picks the same 主界面/其它 label that is added below.
        String ss1 = windowToGroup();//指主窗口特殊处理：设成组框+可见属性二次转换
        String ss2 = "";
        myView mv;
        // The skipped leading lines match the header getDefaultConfig writes: the window plus four
        // images, or plus five when isCloseBut holds.
        int i = 5;//跳过前5行
        if (isCloseBut()) {
            i = 6;//跳过前6行
        }
        //对于所有控件
        for (; i < mSS.length; i++) {
            mv = new myView();
            mv.readParams(mSS[i], 0);

            //剔除标签页本身及已放入标签页组框的控件
            if (isTabView(mv.id) == false) {
                ss = mSS[i];
                //自动调整为和新组框的坐标位置要匹配。
                if (mTab != null) {
                    // Uses page index mTab.count, one past the last page, so the remainder starts
                    // where a next page would. Without a tab, lines are copied unchanged.
                    mv.y = mv.y + mTab.getPagingTop(mTab.count) + (mGroupSpacing * mTab.count) + mTabTopHeight;
                    ss = configImage.SetParam(ss, "_起点Y", "" + mv.y);
                }
                ss2 += ss + "\r\n";
            }
        }
        // When nothing is left over, no header and no title are produced, so mPageList stays
        // aligned with the written sections.
        if (ss2.equals("")) {
            return "";
        }
        if (mPageList.size() == 0) {
            mPageList.add("主界面");
        } else {
            mPageList.add("其它");
        }
        return ss1 + ss2;
    }

    private static boolean isCloseBut() {
        // True only when there are at least six lines and index 5 is an image. getNewInterfaceFile
        // and getNoTab both call it, so the header variant and the number of skipped lines agree.
        if (mSS.length > 5 && configImage.readParam(mSS[5], "_ID类型").equals("_图像")) {
            return true;
        }
        return false;
    }

    private static boolean isTabView(int id) {
        //标签页本身
        if (mTab != null && mTab.id == id) {
            return true;
        }
        //标签页托管子页控件
        int i;
        for (i = 0; i < mTabViewList.size(); i++) {
            // Matching "_路径:" plus id plus the trailing "┊" keeps id 12 from matching a line for
            // 123. It only finds lines whose path is the first field.
            if (mTabViewList.get(i).startsWith("_路径:" + id + "┊")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the page index of control id by walking up the parents until one is the tab or top
     * level. Returns -1 when no line has that path or the top-level ancestor is not under the tab.
     * Needs mTab to be set.
     */
    private static int getTabGroup(int id) {
        String ids = "" + id;
        String s, ss;
        myView mv;
        for (int i = 0; i < mSS.length; i++) {
            ss = mSS[i];
            s = configImage.readParam(ss, "_路径");
            // The first line with this path decides the result, and later lines with the same path
            // are ignored.
            if (s.equals(ids)) {
                mv = new myView();
                mv.readParams(ss, 0);
                //只要找到顶级父tab标签容器，ids相等+父窗体相等就返回。
                if (mv.parentId == mTab.id) {
                    return mv.parentGroup;
                } else if (mv.parentId == 0) {
                    return -1;
                }
                //如果不相等，就要向上去查找父窗口。
                else {
                    // Example: if control 40 has parent 30 and control 30 sits on tab page 2, then
                    // getTabGroup(40) recurses to getTabGroup(30), which returns 2.
                    return getTabGroup(mv.parentId);
                }
            }
        }
        return -1;
    }

    //父窗口特殊处理：设成组框+可见属性二次转换
    private static String windowToGroup() {
        String s, ss, id;
        // The local variable shadows the field but refers to the same array.
        String[] mSS = confingInterface2.mSS;
        if (configImage.readParam(mSS[0], "_ID类型").equals("_窗体")) {
            ss = "";
            s = mWin.textColor;
            int y = 0;
            if (mTab != null) {
                // Same offset as getNoTab applies to the remainder controls, so the box top lines
                // up with them. Because mTabTopHeight is -mTab.y, this reduces to
                // getPagingTop(count) + 5*count.
                y = mTab.y + mTab.getPagingTop(mTab.count) + (mGroupSpacing * mTab.count) + mTabTopHeight;
            }
            id = "其它";
            if (mPageList.size() == 0) {
                id = "主界面";
            }
            // The window id plus 10000, the same scheme tabToGroup uses for page boxes, which
            // additionally add the page index.
            ss = configImage.SetParam(ss, "_路径", "" + (mWin.id + 10000));
            ss = configImage.SetParam(ss, "_ID类型", "_组框");
            ss = configImage.SetParam(ss, "_起点X", "" + mWin.x);
            ss = configImage.SetParam(ss, "_起点Y", "" + y);
            ss = configImage.SetParam(ss, "_宽", "" + (mWin.width + 1));
            ss = configImage.SetParam(ss, "_高", "" + (mWin.height + 1));
            ss = configImage.SetParam(ss, "_内容", "" + id);
            ss = configImage.SetParam(ss, "_父窗体", "0");
            ss = configImage.SetParam(ss, "_所属容器分组", "0");
            //可见性转换
            if (mWin.style == window_style1)
            {
                ss = configImage.SetParam(ss, "_可见状态", "0");
            } else {
                ss = configImage.SetParam(ss, "_可见状态", "1");
            }
            //禁用属性固定为0.
            ss = configImage.SetParam(ss, "_禁用状态", "0");
            ss = configImage.SetParam(ss, "_字体色", s);
            ss = configImage.SetParam(ss, "_背景色", "");
            ss = configImage.SetParam(ss, "_字体大小", "" + mWin.fontSize);
            //是否设置粗体属性.
            if (mWin.fontBold) {
                ss = configImage.SetParam(ss, "_字体加粗", "1");
            } else {
                ss = configImage.SetParam(ss, "_字体加粗", "0");
            }
            ss = configImage.SetParam(ss, "_组框边框颜色", mWin.frameColor);
            ss = ss + "\r\n";
            return ss;
        } else {
            //没有主窗体
            return "";
        }
    }

    /**
     * Builds the group box line for one tab page. Its title is the page's item text and its height
     * is that page's paging height.
     */
    private static String tabToGroup(int id, int group) //转成组框
    {
        String ss;
        String s = mWin.textColor;
        int x = mTab.x;
        // mTab.y cancels against mTabTopHeight, leaving getPagingTop(group) + 5*group. For
        // example, page 1 with paging top 150 gives 155, which becomes 154 after the decrement
        // below.
        int y = mTab.y + mTab.getPagingTop(group) + (mGroupSpacing * group) + mTabTopHeight;
        // With x and y moved back by 1 and the width increased by 2, the box extends one pixel
        // past the tab on each side. Values of 0 or below are left unchanged.
        if (x > 0)
            x -= 1;
        if (y > 0)
            y -= 1;
        ss = "";
        // Each page group gets its own path, mTab.id + 10000 plus the page's index.
        ss = configImage.SetParam(ss, "_路径", "" + (mTab.id + 10000 + group));
        ss = configImage.SetParam(ss, "_ID类型", "_组框");
        ss = configImage.SetParam(ss, "_起点X", "" + x);
        ss = configImage.SetParam(ss, "_起点Y", "" + y);
        ss = configImage.SetParam(ss, "_宽", "" + (mTab.width + 2));
        ss = configImage.SetParam(ss, "_高", "" + (mTab.getPagingHeight(group)));
        ss = configImage.SetParam(ss, "_内容", mTab.items[group]);
        ss = configImage.SetParam(ss, "_父窗体", "0");
        ss = configImage.SetParam(ss, "_所属容器分组", "0");
        //可见性转换
        if (mWin.style == window_style1)
        {
            ss = configImage.SetParam(ss, "_可见状态", "0");
        } else {
            ss = configImage.SetParam(ss, "_可见状态", "1");
        }
        //禁用属性固定为0.
        ss = configImage.SetParam(ss, "_禁用状态", "0");
        ss = configImage.SetParam(ss, "_字体色", s);
        ss = configImage.SetParam(ss, "_背景色", "");
        ss = configImage.SetParam(ss, "_字体大小", "" + mWin.fontSize);
        //是否设置粗体属性.
        if (mWin.fontBold) {
            ss = configImage.SetParam(ss, "_字体加粗", "1");
        } else {
            ss = configImage.SetParam(ss, "_字体加粗", "0");
        }
        ss = configImage.SetParam(ss, "_组框边框颜色", mWin.frameColor);

        ss = ss + "\r\n";
        return ss;
    }

    //设置一个新的组框
    private static String createWindowToGroup() {
        // Only used for single-line input: a fixed, visible 240x240 group box with path 2999 and
        // title 主界面 that does not read mWin.
        String ss;
        ss = "";
        ss = configImage.SetParam(ss, "_路径", "" + (2999));
        ss = configImage.SetParam(ss, "_ID类型", "_组框");
        ss = configImage.SetParam(ss, "_起点X", "0");
        ss = configImage.SetParam(ss, "_起点Y", "0");
        ss = configImage.SetParam(ss, "_宽", "240");
        ss = configImage.SetParam(ss, "_高", "240");
        ss = configImage.SetParam(ss, "_内容", "主界面");
        ss = configImage.SetParam(ss, "_父窗体", "0");
        ss = configImage.SetParam(ss, "_所属容器分组", "0");
        ss = configImage.SetParam(ss, "_可见状态", "1");
        ss = configImage.SetParam(ss, "_禁用状态", "0");
        //字体颜色设置为黑色。
        ss = configImage.SetParam(ss, "_字体色", "RGB(0,0,0)");
        ss = configImage.SetParam(ss, "_背景色", "RGB(0,162,232)");
        ss = configImage.SetParam(ss, "_字体大小", "16");
        ss = configImage.SetParam(ss, "_组框边框颜色", "RGB(231,231,231)");

        ss = ss + "\r\n";
        return ss;
    }

    //添加一些默认的控件，比如按钮，背景色，关闭按钮等等。。。
    private static String getDefaultConfig(int newFormWithImage) {
        // Returns the header window line plus image controls chosen by variant: 0 returns the
        // window line alone, 1 adds images 3000-3003, and any other value adds images 3000-3004.
        String s;
        String defaultStr;
        String ThisStyle = configImage.readParam(mSS[0], "_ID类型");
        // Font size 12, shared by every generated line.
        String nn = "" + 12;
        myWindow mWindow = new myWindow();
        mWindow.readParams(mSS[0], 0);
        defaultStr = "_路径:_窗体┊_ID类型:_窗体┊_起点X:0┊_起点Y:0┊_宽:240┊_高:240┊_内容:┊_父窗体:0┊_所属容器分组:0┊_可见状态:1┊_禁用状态:0┊_字体色:┊_背景色:RGB(255,255,255)┊_字体大小:" + nn + "┊_窗体背景图片:RGB(255,255,255)┊@";
        if (ThisStyle.equals("_窗体")) {
            s = mSS[0];
            s = configImage.SetParam(s, "_窗体背景图片", "RGB(255,255,255)");
            s = configImage.SetParam(s, "_背景色", "RGB(255,255,255)");
            defaultStr = s;
        }
        if (newFormWithImage == 0) {
            return defaultStr;
        } else if (newFormWithImage == 1) {
            // The leading CRLF ends the window line, and each image line ends with CRLF, so
            // variants 1 and 2 end in a line break while variant 0 does not.
            defaultStr += "\r\n_路径:3000┊_ID类型:_图像┊_起点X:"
                    + "212"
                    + "┊_起点Y:"
                    + "4"
                    + "┊_宽:"
                    + "25"
                    + "┊_高:"
                    + "25"
                    + "┊_内容:"
                    + "┊_父窗体:"
                    + "0"
                    + "┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:"
                    + "res/min0.png"
                    + "┊_字体大小:"
                    + nn
                    + "┊@\r\n"
                    + "_路径:3001┊_ID类型:_图像┊_起点X:"
                    + "6"
                    + "┊_起点Y:"
                    + "6"
                    + "┊_宽:"
                    + "41"
                    + "┊_高:"
                    + "21"
                    + "┊_内容:"
                    + "┊_父窗体:"
                    + "0"
                    + "┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:"
                    + "res/run0.png"
                    + "┊_字体大小:"
                    + nn
                    + "┊@\r\n"
                    + "_路径:3002┊_ID类型:_图像┊_起点X:"
                    + "53"
                    + "┊_起点Y:"
                    + "6"
                    + "┊_宽:"
                    + "41"
                    + "┊_高:"
                    + "21"
                    + "┊_内容:"
                    + "┊_父窗体:"
                    + "0"
                    + "┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:"
                    + "res/pause0.png"
                    + "┊_字体大小:"
                    + nn
                    + "┊@\r\n"
                    + "_路径:3003┊_ID类型:_图像┊_起点X:"
                    + "100"
                    + "┊_起点Y:"
                    + "6"
                    + "┊_宽:"
                    + "41"
                    + "┊_高:"
                    + "21"
                    + "┊_内容:"
                    + "┊_父窗体:"
                    + "0"
                    + "┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:"
                    + "res/stop0.png"
                    + "┊_字体大小:"
                    + nn
                    + "┊@\r\n";
            return defaultStr;
        }
        // The same four images as variant 1, plus image 3004 at x 163.
        defaultStr += "\r\n_路径:3000┊_ID类型:_图像┊_起点X:"
                + "212"
                + "┊_起点Y:"
                + "4"
                + "┊_宽:"
                + "25"
                + "┊_高:"
                + "25"
                + "┊_内容:"
                + "┊_父窗体:"
                + "0"
                + "┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:"
                + "res/min0.png"
                + "┊_字体大小:"
                + nn
                + "┊@\r\n"
        + "_路径:3001┊_ID类型:_图像┊_起点X:"
                + "6"
                + "┊_起点Y:"
                + "6"
                + "┊_宽:"
                + "41"
                + "┊_高:"
                + "21"
                + "┊_内容:"
                + "┊_父窗体:"
                + "0"
                + "┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:"
                + "res/run0.png"
                + "┊_字体大小:"
                + nn
                + "┊@\r\n"
                + "_路径:3002┊_ID类型:_图像┊_起点X:"
                + "53"
                + "┊_起点Y:"
                + "6"
                + "┊_宽:"
                + "41"
                + "┊_高:"
                + "21"
                + "┊_内容:"
                + "┊_父窗体:"
                + "0"
                + "┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:"
                + "res/pause0.png"
                + "┊_字体大小:"
                + nn
                + "┊@\r\n"
                + "_路径:3003┊_ID类型:_图像┊_起点X:"
                + "100"
                + "┊_起点Y:"
                + "6"
                + "┊_宽:"
                + "41"
                + "┊_高:"
                + "21"
                + "┊_内容:"
                + "┊_父窗体:"
                + "0"
                + "┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:"
                + "res/stop0.png"
                + "┊_字体大小:"
                + nn
                + "┊@\r\n"
        + "_路径:3004┊_ID类型:_图像┊_起点X:"
                + "163"
                + "┊_起点Y:"
                + "4"
                + "┊_宽:"
                + "21"
                + "┊_高:"
                + "21"
                + "┊_内容:"
                + "┊_父窗体:"
                + "0"
                + "┊_所属容器分组:0┊_可见状态:0┊_禁用状态:0┊_字体色:┊_背景色:"
                + "res/close0.png"
                + "┊_字体大小:"
                + nn
                + "┊@\r\n";
        return defaultStr;
    }
}
