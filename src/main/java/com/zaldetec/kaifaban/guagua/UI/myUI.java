package com.zaldetec.kaifaban.guagua.UI;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.zaldetec.kaifaban.guagua.UI.custom.myEditView;
import com.zaldetec.kaifaban.guagua.confing.configImage;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;
import com.zaldetec.kaifaban.guagua.listview.myAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the script's own UI from an interface file: one Android view per record, placed at its
 * designer position scaled to the phone. views/viewPro/viewType hold the controls in file order;
 * the pieces drawn for groups and tabs are the extension views (viewEx*).
 */
public class myUI {
    /** Record types by _ID类型; the index is the type code (1 window ... 11 tab). */
    static final String[] TYPES = {"", "_窗体", "_按钮", "_单选框", "_编辑框", "_列表框", "_组框", "_标签", "_复选框", "_图像", "_组合框", "_TAB容器"};

    public View[] views = new View[0];
    public Object[] viewPro = new Object[0];
    public int[] viewType = new int[0];
    public int mViewExNum = 0;
    public int[] viewExIDs = new int[0];
    public int[] viewExPIDs = new int[0];
    public int[] viewExTypes = new int[0];
    public View[] viewExs = new View[0];
    public boolean mFullScreenLayout = false;
    public Context mContext;
    public ViewGroup mView;
    private int mBottom;

    public myUI(FrameLayout view, Context context) {
        mView = view;
        mContext = context;
    }

    /** Builds every record of the interface file into mView. */
    public void createUI(String path, int start, boolean fullScreen, boolean show) {
        mFullScreenLayout = fullScreen;
        for (String rec : MyFileHoop.readPassFile(path).split("\r\n")) {
            add(rec);
        }
    }

    /** The records of the file in blocks of twenty, for thread_create_ui. */
    public String[] thread_create_ui_init(String path, int start, boolean fullScreen) {
        mFullScreenLayout = fullScreen;
        String[] recs = MyFileHoop.readPassFile(path).split("\r\n");
        List<String> blocks = new ArrayList<>();
        for (int i = 0; i < recs.length; i += 20) {
            blocks.add(String.join("\r\n", Arrays.copyOfRange(recs, i, Math.min(recs.length, i + 20))));
        }
        return blocks.toArray(new String[0]);
    }

    public void thread_create_ui(String[] blocks, int index, String path, boolean fullScreen, boolean show) {
        for (String rec : blocks[index].split("\r\n")) {
            add(rec);
        }
    }

    private void add(String rec) {
        int type = Arrays.asList(TYPES).indexOf(configImage.readParam(rec, "_ID类型"));
        if (type <= 0) return;
        myView pro;
        View v = null;
        switch (type) {
            case 1: pro = new myWindow(); break;
            case 2: pro = new myButton(); break;
            case 3: pro = new myRadio(); break;
            case 4: pro = new myEdit(); break;
            case 5: case 10: pro = new myList(); break;
            case 6: pro = new myGroup(); break;
            case 7: pro = new myLabel(); break;
            case 8: pro = new myCheck(); break;
            case 9: pro = new myImage(); break;
            default: pro = new myTab(); break;
        }
        pro.readParams(rec, 0);
        int i = views.length;
        views = Arrays.copyOf(views, i + 1);
        viewPro = Arrays.copyOf(viewPro, i + 1);
        viewType = Arrays.copyOf(viewType, i + 1);
        viewPro[i] = pro;
        viewType[i] = type;
        if (type == 6) {
            ((myGroup) pro).addGropView(this);
            ((myGroup) pro).showWindow(this, pro.show);
        } else if (type == 11) {
            ((myTab) pro).addTabView(this);
        } else {
            switch (type) {
                case 1: v = new View(mContext); break;
                case 2: v = new Button(mContext); break;
                case 3: v = new RadioButton(mContext); break;
                case 4: v = new myEditView(mContext); break;
                case 5: {
                    ListView lv = new ListView(mContext);
                    myAdapter adapter = new myAdapter(mContext, ((myList) pro).items);
                    adapter.SetSelItem(((myList) pro).sel);
                    lv.setAdapter(adapter);
                    v = lv;
                    break;
                }
                case 7: v = new TextView(mContext); break;
                case 8: v = new CheckBox(mContext); break;
                case 9: v = new ImageView(mContext); break;
                default: {
                    Spinner sp = new Spinner(mContext);
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, ((myList) pro).items);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp.setAdapter(adapter);
                    if (((myList) pro).sel < ((myList) pro).items.length) sp.setSelection(((myList) pro).sel);
                    v = sp;
                    break;
                }
            }
            v.setId(pro.id);
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setText(pro.title);
                pro.SetFontSize(tv, pro.fontSize);
                pro.SetFontColor(tv, pro.textColor);
                tv.getPaint().setFakeBoldText(pro.fontBold);
                tv.getPaint().setUnderlineText(pro.underline);
                if (type == 7 || type == 4) tv.setGravity(pro.textAlign);
            }
            if (v instanceof CompoundButton) {
                ((CompoundButton) v).setChecked(configImage.readParam(rec, "_选中状态").equals("1"));
            }
            pro.SetBackImage(mContext, v, pro.backColor);
            v.setEnabled(!pro.enabled);
            v.setVisibility(pro.show ? View.VISIBLE : View.GONE);
            mView.addView(v);
            setMyViewRect(v, pro.x, pro.y, pro.width, pro.height);
        }
        views[i] = v;
        mBottom = Math.max(mBottom, pro.y + pro.height);
        mView.setMinimumHeight((int) (mBottom * zoom()));
    }

    float zoom() {
        return mFullScreenLayout ? myUIParam.mainWidthZoom : myUIParam.pcToPhoneZoom;
    }

    /** Shows only the selected page of each tab container, and the controls of that page. */
    public void tabShow() {
        for (int t = 0; t < viewType.length; t++) {
            if (viewType[t] != 11) continue;
            myTab tab = (myTab) viewPro[t];
            tab.showSel(this);
            for (int i = 0; i < views.length; i++) {
                myView v = (myView) viewPro[i];
                if (v.parentId == tab.id && views[i] != null) {
                    views[i].setVisibility(tab.show && v.show && v.parentGroup == tab.sel ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    public void changeListSel(AdapterView<?> view, int sel) {
        for (int i = 0; i < views.length; i++) {
            if (views[i] == view && viewPro[i] instanceof myList) {
                ((myList) viewPro[i]).sel = sel;
            }
        }
    }

    public void setMyViewRect(View view, int x, int y, int w, int h) {
        setMyViewRect(view, x, y, w, h, 0);
    }

    /** Places view at designer position x,y with size w,h, scaled; mode 2 moves it only. */
    public void setMyViewRect(View view, int x, int y, int w, int h, int mode) {
        float zoom = zoom();
        ViewGroup.LayoutParams old = view.getLayoutParams();
        FrameLayout.LayoutParams lp = old instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) old : new FrameLayout.LayoutParams(1, 1);
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        lp.leftMargin = (int) (x * zoom);
        lp.topMargin = (int) (y * zoom);
        if (mode != 2) {
            lp.width = Math.max(1, (int) (w * zoom));
            lp.height = Math.max(1, (int) (h * zoom));
        }
        view.setLayoutParams(lp);
    }

    /** Adds a piece drawn for control pid (group frame lines, tab titles); returns its view id. */
    public int addViewEx(int pid, View view, int type, int index) {
        int n = mViewExNum;
        viewExIDs = Arrays.copyOf(viewExIDs, n + 1);
        viewExPIDs = Arrays.copyOf(viewExPIDs, n + 1);
        viewExTypes = Arrays.copyOf(viewExTypes, n + 1);
        viewExs = Arrays.copyOf(viewExs, n + 1);
        viewExIDs[n] = 20000 + n;
        viewExPIDs[n] = pid;
        viewExTypes[n] = type;
        viewExs[n] = view;
        mViewExNum = n + 1;
        return viewExIDs[n];
    }

    /** Places a view of the window at x,y with size w,h in pixels. */
    public void setWindowRect(View view, int x, int y, int w, int h) {
        ViewGroup.LayoutParams old = view.getLayoutParams();
        ViewGroup.MarginLayoutParams lp = old instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) old : new android.widget.RelativeLayout.LayoutParams(w, h);
        lp.width = w;
        lp.height = h;
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
    }
}
