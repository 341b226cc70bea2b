/*
 * Builds and manages a group box drawn from six separate Android views: a title TextView and five
 * ImageViews one unit thick that form the frame. readParams reads the touch event names and the
 * frame color; addGropView creates the pieces and registers each through myUI.addViewEx under this
 * box's id with type 6, and setWindowRect later repositions them with the same geometry.
 * showWindow toggles those pieces, while setShow, setEnable and setMove act on every control whose
 * rectangle lies inside the box, as tested by isGroup.
 */
package com.zaldetec.kaifaban.guagua.UI;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldetec.kaifaban.guagua.Util;

public class myGroup extends myView {

    /**
     * Event names read by myEventTouch when any piece of this box is touched.
     */
    public String clickEvent;
    public String downEvent;
    public String moveEvent;
    public String upEvent;

    /**
     * Empty means the frame uses myUIParam.groupColor; any other text is converted by
     * Util.getColor.
     */
    public String frameColor; //边框颜色

    @Override
    public void readParams(String szParams, int enable) {
        super.readParams(szParams, enable);
        clickEvent = readParam(szParams, "_左键单击事件");
        downEvent = readParam(szParams, "_左键按下事件");
        moveEvent = readParam(szParams, "_鼠标移动事件");
        upEvent = readParam(szParams, "_左键弹起事件");

        frameColor = readParam(szParams, "_组框边框颜色");

    }

    /**
     * 设置组条布置
     */
    private void setMyViewRect(myUI myUI, View view, int x, int y, int w, int h) {
        myUI.setMyViewRect(view, x, y, w, h);
    }

    private void setMyViewRect(myUI myUI, View view, int x, int y, int w, int h, int mode) {
        myUI.setMyViewRect(view, x, y, w, h, mode);
    }


    /**
     * 把组条转换为 Android view
     */
    public void addGropView(myUI myUI) {
        // Both start at 16 but are replaced by the measured title size when i is 0, which runs
        // first; the five frame lines are positioned from these values.
        int nXWidth = 16, nYHeight = 16;
        // Measured pixel sizes are divided by this zoom to get layout units for setMyViewRect; a
        // full-screen layout uses mainWidthZoom instead.
        float nWidthZoom = myUIParam.pcToPhoneZoom;

        if (myUI.mFullScreenLayout == true)
            nWidthZoom = myUIParam.mainWidthZoom;

        for (int i = 0; i < 6; i++) {
            TextView tv;
            ImageView iv;
            if (i == 0) {
                tv = new TextView(myUI.mContext);
                tv.setText(title);

                if (fontSize > 0 || myUIParam.sizeZoom != 1)// 改变字体大小
                    SetFontSize(tv, fontSize);
                tv.setGravity(Gravity.CENTER);

                tv.setTextColor(Color.rgb(0, 0, 0));

                // The value returned by addViewEx becomes the title's view id, and the title is
                // registered as piece 0 of this group with type 6.
                tv.setId(myUI.addViewEx(id, tv, 6, i));
                tv.getPaint().setFakeBoldText(fontBold); //设置字体加粗
                tv.getPaint().setUnderlineText(underline); //设置下划线
                tv.setGravity(textAlign); //设置文本对齐方式

                float fTextWidth = tv.getPaint().measureText(title); //字体占用的像素宽度
                nYHeight = (int) (tv.getTextSize() / nWidthZoom); //字体的像素高度

                if (backColor.equals("") == false && title.equals("") == false) { //如果背景颜色和标题不为空
                    SetBackImage(myUI.mContext, tv, backColor); //背景颜色
                }

                if (textColor.equals("") == false && title.equals("") == false) { //如果文本颜色和标题不为空
                    SetFontColor(tv, textColor); //字体颜色
                }

                // A true enabled field marks the control as disabled, matching setEnable, which
                // sets enabled to true when asked to disable.
                if (enabled == true) {
                    tv.setEnabled(false);
                }
                myUI.mView.addView(tv);

                // Example: a title measuring 60 px at zoom 1.5 gives 40 units plus 4, so 44; an
                // empty title gives 0, so the top line starts right after the short left piece.
                nXWidth = (int) (fTextWidth / nWidthZoom);
                nXWidth += 4;
                if (title.length() < 1) {
                    nXWidth = 0;
                }
                // The title starts at x + 4 so it sits just after the 4-unit short line drawn at
                // x.
                setMyViewRect(myUI, tv, x + 4, y, nXWidth, nYHeight + 4);
            } else {
                iv = new ImageView(myUI.mContext);

                if (frameColor.equals("") == true) //设置边框颜色
                    iv.setBackgroundColor(myUIParam.groupColor);
                else //设置指定的边框颜色
                    iv.setBackgroundColor(Util.getColor(frameColor));
                iv.setId(myUI.addViewEx(id, iv, 6, i));
                if (backColor.equals("") == false) {
                    SetBackImage(myUI.mContext, iv, backColor);
                }
                myUI.mView.addView(iv);

                if (i == 1) { // 画左上部分的短线
                    // Frame lines start at y + nYHeight / 2 + 2 so they meet the title's middle;
                    // with nYHeight 16 that is y + 10, and the side lines are then height - 10
                    // tall.
                    setMyViewRect(myUI, iv, x, y + nYHeight / 2 + 2, 4, 1);
                } else if (i == 2) { //画 横向分组线
                    // The top line fills what is left after the short piece and the title; for
                    // example, width 200 and nXWidth 44 give 152. It is kept between 1 and width -
                    // 1, so a title wider than the box still leaves a 1-unit line.
                    int nLineWidth = width - 4 - nXWidth;
                    if (nLineWidth > width - 1)
                        nLineWidth = width - 1;
                    if (nLineWidth < 1)
                        nLineWidth = 1;
                    setMyViewRect(myUI, iv, x + 4 + nXWidth, y + nYHeight / 2 + 2, nLineWidth, 1);
                } else if (i == 3) { // 画底部的直线
                    setMyViewRect(myUI, iv, x, y + height - 1, width, 1);
                } else if (i == 4) { // 画左侧的直线
                    setMyViewRect(myUI, iv, x, y + nYHeight / 2 + 2, 1, height - nYHeight / 2 - 2);
                } else if (i == 5) { // 画右侧的直线
                    setMyViewRect(myUI, iv, x + width - 1, y + nYHeight / 2 + 2, 1, height - nYHeight / 2 - 2);
                }

                if (enabled == true) { //控件不可用

                    iv.setEnabled(false);
                }
            }
        }
    }


    //显示/隐藏组框
    public void showWindow(myUI mui, boolean bShow) {
        // GONE makes the frame pieces take no layout space; only views registered under this box's
        // id are touched, and the controls inside are handled by setShow.
        for (int i = 0; i < mui.mViewExNum; i++) {
            if (id == mui.viewExPIDs[i]) {
                if (mui.viewExs[i] != null) {
                    if (bShow == true)
                        mui.viewExs[i].setVisibility(View.VISIBLE);
                    else
                        mui.viewExs[i].setVisibility(View.GONE);
                }
            }
        }
    }

    //改变组条框标题
    public void setWindowText(TextView tvTitle, String szTitle) {
        tvTitle.setText(szTitle);
        // The stored title is updated too, because setWindowRect measures it to size the title
        // view and the top line.
        title = szTitle;

    }

    //调整窗口布置
    public void setWindowRect(myUI myUI, int id, int x, int y, int w, int h, int mode) {
        float nWidthZoom = myUIParam.pcToPhoneZoom;

        if (myUI.mFullScreenLayout == true)
            nWidthZoom = myUIParam.mainWidthZoom;

        // Takes the first extended view whose parent id matches and reads the six pieces from
        // slots i to i + 5, casting the first to TextView and the rest to ImageView, then returns;
        // it uses the passed w and h rather than the stored size, and forwards mode to
        // myUI.setMyViewRect.
        for (int i = 0; i < myUI.viewExPIDs.length; i++) {
            if (myUI.viewExPIDs[i] != id)
                continue;
            int nYHeight = 16, nXWidth = 16;

            for (int j = 0; j < 6; j++) {
                if (j == 0) {
                    TextView tv = (TextView) myUI.viewExs[i + j];
                    float fTextWidth = tv.getPaint().measureText(title); //字体占用的像素宽度
                    nYHeight = (int) (tv.getTextSize() / nWidthZoom);
                    nXWidth = (int) (fTextWidth / nWidthZoom);
                    nXWidth += 4;

                    if (title.length() < 1) {
                        nXWidth = 0;
                    }
                    setMyViewRect(myUI, tv, x + 4, y, nXWidth, nYHeight + 4, mode);

                } else {
                    ImageView iv = (ImageView) myUI.viewExs[i + j];
                    if (j == 1) { // 画左上部分的短线
                        setMyViewRect(myUI, iv, x, y + nYHeight / 2 + 2, 4, 1, mode);

                    } else if (j == 2) {
                        int nLineWidth = w - 4 - nXWidth;
                        if (nLineWidth > w - 1)
                            nLineWidth = w - 1;

                        if (nLineWidth < 1)
                            nLineWidth = 1;
                        setMyViewRect(myUI, iv, x + 4 + nXWidth, y + nYHeight / 2 + 2, nLineWidth, 1, mode); //画横向分组线
                    } else if (j == 3) { // 画底部的直线
                        setMyViewRect(myUI, iv, x, y + h - 1, w, 1, mode);
                    } else if (j == 4) { // 画左侧的直线
                        setMyViewRect(myUI, iv, x, y + nYHeight / 2 + 2, 1, h - nYHeight / 2 - 2, mode);
                    } else if (j == 5) { // 画右侧的直线
                        setMyViewRect(myUI, iv, x + w - 1, y + nYHeight / 2 + 2, 1, h - nYHeight / 2 - 2, mode);
                    }
                }
            }
            return;
        }
    }


    //是否包含于本分组框
    private boolean isGroup(myView myview) {
        // Containment is inclusive on all four edges, so the box itself and controls lying exactly
        // on its border count as inside.
        if (myview.x >= x && myview.y >= y && myview.x + myview.width <= x + width && myview.y + myview.height <= y + height) {
            return true;
        }

        return false;
    }

    //显示\隐藏分组框内所有组件
    public void setShow(myUI myUI, int show) {
        boolean bShow = true;
        int nShow = View.VISIBLE;
        // Only 0 hides the contents, with GONE; any other value shows them.
        if (show == 0) {
            bShow = false;
            nShow = View.GONE;
        }
        for (int i = 0; i < myUI.views.length; i++) {
            myView view = (myView) myUI.viewPro[i];
            if (isGroup(view) == true) {
                view.show = bShow;

                // Types 11 and 6 are drawn through their extended views, so every piece registered
                // under that control's id is toggled instead of views[i]; since isGroup also
                // matches this box, its own frame pieces are switched here too.
                if (myUI.viewType[i] == 11) {  //如果是分组条或者选项卡条，则要单独处理
                    for (int n = 0; n < myUI.viewExPIDs.length; n++) {
                        if (myUI.viewExPIDs[n] == view.id) {
                            myUI.viewExs[n].setVisibility(nShow);
                        }
                    }
                } else if (myUI.viewType[i] == 6) {
                    for (int n = 0; n < myUI.viewExPIDs.length; n++) {
                        if (myUI.viewExPIDs[n] == view.id) {
                            myUI.viewExs[n].setVisibility(nShow);
                        }
                    }
                } else
                    myUI.views[i].setVisibility(nShow);
            }
        }

        // After the contents are shown, a box with a positive parentId calls myUI.tabShow; hiding
        // never calls it.
        if (parentId > 0) { //如果包含父窗口ID
            if (bShow) {
                myUI.tabShow(); //显示选项卡窗口

            }

        }
    }

    //分组框中的所有组件禁用/启用
    public void setEnable(myUI myUI, int enable) {
        for (int i = 0; i < myUI.views.length; i++) {
            myView view = (myView) myUI.viewPro[i];
            if (isGroup(view) == true) {
                // The stored flag holds the opposite of enable: enable 0 sets enabled to true and
                // disables the Android views.
                if (enable == 0)
                    view.enabled = true;
                else
                    view.enabled = false;
                if (myUI.viewType[i] == 6 || myUI.viewType[i] == 11) {
                    for (int n = 0; n < myUI.viewExPIDs.length; n++) {
                        if (myUI.viewExPIDs[n] == view.id)
                            myUI.viewExs[n].setEnabled(enable != 0);
                    }
                } else
                    myUI.views[i].setEnabled(enable != 0);
            }
        }
    }

    //分组窗口中的组件位置调整
    public void setMove(myUI myUI, int x, int y) {

        for (int i = 0; i < myUI.views.length; i++) {
            myView view = (myView) myUI.viewPro[i];
            // The arguments x and y are offsets, not a position, and the box itself is skipped, so
            // only its contents move; for example, a control at (30, 40) moved by (5, -2) goes to
            // (35, 38).
            if (isGroup(view) == false || view.id == id)
                continue;
            int nType = myUI.viewType[i];
            View uiView = myUI.views[i];

            if (nType == 6) {
                myGroup group = (myGroup) view;
                // Nested group and tab controls are moved through their own setWindowRect with w
                // and h of 0 and mode 2, so all their pieces move together.
                group.setWindowRect(myUI, view.id, view.x + x, view.y + y, 0, 0, 2);
            } else if (nType == 11) {
                myTab tab = (myTab) view;
                tab.setWindowRect(myUI, view.id, view.x + x, view.y + y, 0, 0, 2);
            } else {
                setMyViewRect(myUI, uiView, view.x + x, view.y + y, 0, 0, 2);

            }

            // The stored position is updated after the move so that later isGroup tests and later
            // moves use the new place.
            view.x = view.x + x;
            view.y = view.y + y;
        }
    }
}
