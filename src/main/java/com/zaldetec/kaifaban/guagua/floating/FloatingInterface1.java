/*
 * Drives the large floating panel where the user picks a script from a list, previews that
 * script's configurable interface, and runs it. UI changes are funnelled through msgHandler.
 * Worker threads and the list loader reach it with Message.arg1 codes, and it switches screens,
 * builds the script's main window through loadViewToList, and starts runs. Navigation depth lives
 * in mIndex (0 for the list, 1 for a script's interface), orientation in screenDirection, and the
 * panel size in mLayoutWidth/mLayoutHeight; both layout methods reuse these to split the width
 * between the scrollable interface and the tab list. Paid scripts are gated on AppSessionHelper
 * VIP status plus a server authority check that can enable a timed trial (isDemo); otherwise
 * running sends the user to the VIP page.
 */
package com.zaldetec.kaifaban.guagua.floating;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.arouter.log.ALog;
import com.fennonor.utils.ScriptLauncher;
import com.renyu.assistant.R;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.UI.myButton;
import com.zaldetec.kaifaban.guagua.UI.myCheck;
import com.zaldetec.kaifaban.guagua.UI.myEdit;
import com.zaldetec.kaifaban.guagua.UI.myEditEventTouch;
import com.zaldetec.kaifaban.guagua.UI.myEventClick;
import com.zaldetec.kaifaban.guagua.UI.myEventComboSelChange;
import com.zaldetec.kaifaban.guagua.UI.myEventListScroll;
import com.zaldetec.kaifaban.guagua.UI.myEventListSelChange;
import com.zaldetec.kaifaban.guagua.UI.myEventRun;
import com.zaldetec.kaifaban.guagua.UI.myEventTextChange;
import com.zaldetec.kaifaban.guagua.UI.myEventTextFocusChange;
import com.zaldetec.kaifaban.guagua.UI.myEventTouch;
import com.zaldetec.kaifaban.guagua.UI.myGroup;
import com.zaldetec.kaifaban.guagua.UI.myImage;
import com.zaldetec.kaifaban.guagua.UI.myLabel;
import com.zaldetec.kaifaban.guagua.UI.myRadio;
import com.zaldetec.kaifaban.guagua.UI.myTab;
import com.zaldetec.kaifaban.guagua.UI.myUI;
import com.zaldetec.kaifaban.guagua.UI.myUIParam;
import com.zaldetec.kaifaban.guagua.UI.myWindow;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.api.ShaheApi;
import com.zaldetec.kaifaban.guagua.confing.configToast;
import com.zaldetec.kaifaban.guagua.confing.confingInterface2;
import com.zaldetec.kaifaban.guagua.file.Log;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;
import com.zaldetec.kaifaban.guagua.floating.Interface.lineUpRun;
import com.zaldetec.kaifaban.guagua.floating.Interface.loadScriptList;
import com.zaldetec.kaifaban.guagua.floating.Interface.luckUtil;
import com.zaldetec.kaifaban.guagua.floating.Interface.saveViewSetting;
import com.zaldetec.kaifaban.guagua.guagua;
import com.zaldetec.kaifaban.guagua.listview.myAdapter;
import com.zaldetec.kaifaban.guagua.listview.myScrollView;
import com.zaldetec.kaifaban.guagua.popuplayout.layout_corner;
import com.zaldetec.kaifaban.guagua.popuplayout.layout_msg_yesno;
import com.zaldetec.kaifaban.guagua.popuplayout.messageBox;
import com.zaldetec.kaifaban.guagua.update.update;
import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.callback.ResultCallback;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.event.GotoPageEvent;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

/**
 * msgHandler is an anonymous Handler subclass that keeps a reference to this instance; the
 * annotation only silences the lint warning about that.
 */
@SuppressLint("HandlerLeak")
public class FloatingInterface1 {
    /**
     * Context used for inflating tab headers, list adapters and dp conversion.
     */
    private Context mContext = null;
    /**
     * Root panel layout; every findViewById in this class searches inside it, so all the ids used
     * below must exist in its layout.
     */
    private RelativeLayout mView = null;
    /**
     * Container that myUI fills with the script's custom controls; mainThreadCreate replaces it on
     * each build.
     */
    private FrameLayout mDiyView = null;
    /**
     * Navigation depth read by backClick and both layout methods: loadGame sets 0 (script list),
     * loadScript and mainThreadCreate set 1 (script interface).
     */
    private int mIndex = 1;

    /**
     * Portrait-only tab headers added straight into mView; removeTabTitleView detaches them before
     * the list screen or a new header set is shown.
     */
    private TextView[] tabTitleViews = null;
    /**
     * True while loadViewToList is building an interface; loadViewToList ignores new requests and
     * the layout methods only record sizes until mainThreadCreate clears it. Being static, it is
     * shared by every instance.
     */
    private static boolean mCreateIn = false;
    /**
     * Owner that holds the shared myui builder, the parsed main window (mWindow) and the scaled
     * view size computed in bindingEvent.
     */
    private FloatingInterface mFI = null;

    /**
     * Set by the two layout methods; mainThreadCreate and handler case 9 read it to re-apply the
     * matching layout after a build.
     */
    private int screenDirection = 1;//0 横屏， 1 竖屏
    /**
     * Kept up to date by myTabSelListScroll so that selTabGroup can turn a child index of list1
     * into an adapter position.
     */
    private int mTabViewIndex = 0;//分组列表首个可见项的下标

    /**
     * Last size passed to a layout method; both are 0 until the first call, so a build that
     * finishes earlier lays out with zero width.
     */
    private int mLayoutWidth = 0;
    private int mLayoutHeight = 0;

    /**
     * Selected game and script details, assigned by callers before loadScript; selScript and
     * runScript read mScriptFee as 0 for free, 1 for VIP and 2 for SVIP.
     */
    public String mGameName = "";
    public long mGameId = 0;
    public String mAdminName = "";
    public String mScriptName = "";
    public String mScriptUrl = "";
    public String mScriptTitle = "";
    public String mAgent = "";
    public String mAdminNick = "";
    public int mScriptFee = 0;
    public int mPrice = 0;
    public String mScriptID = "";
    /**
     * Pea balance figures: mPeasMax is compared against the price to decide whether anything extra
     * is owed, and handler case 5 moves a pending payment from mPeasNum into mPeasMax.
     */
    public int mPeasMax = 0;
    public int mPeasNum = 0;
    /**
     * Trial time in seconds; selScript shows it in whole minutes, and values of -60 or less mean
     * the trial becomes available after binding a phone.
     */
    public int mTestTime = 0;
    public String mEndTime = "";
    public int mVipExp = 0;
    /**
     * Trial length in seconds granted when the server marks the script as a demo; 0 means no
     * trial, so runScript redirects to the VIP page.
     */
    public long mTrialTime = 0;
    /**
     * Optional external handler; case 5 sends it R.string.peas_refresh after a pending pea payment
     * is settled, and nothing is sent while it is null.
     */
    public Handler mHandler = null;

    private int mPeasPayScript = 0;//插件需要支付额外豌豆
    /**
     * mMyViewPath is the interface file that was asked for; mMyNewPath is the converted file
     * produced from it by confingInterface2.getNewInterfaceFile.
     */
    private String mMyViewPath = "";
    private String mMyNewPath = "";
    private String[] mss = null;

    private boolean mCreateViewRet = false;
    /**
     * Phone-binding prompt shown by handler case 6; kept in a field so the dialog object outlives
     * the switch.
     */
    private layout_msg_yesno mPhoneLayout = null;
    /**
     * Set only from the server authority answer in loadScript (content 1 means trial mode) and
     * cleared at the start of every loadScript.
     */
    private boolean isDemo = false;
    /**
     * Also stops startLoadScript from downloading the interface again while it is already on
     * screen.
     */
    private boolean isLoadScriptInfoUi = false; //是否已加载脚本信息界面

    public static int mScriptLevel; //记录脚本等级
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs this object, so
     * instances must be created on the main thread for the view updates below to be legal.
     */
    public final Handler msgHandler = new Handler() {
        @Override
        @SuppressLint("ShowToast")
        public void handleMessage(Message msg) {
            ALog.i("yunshouji 10-9-00");
            // The tip label is looked up on every message because most cases either show a status
            // in it or hide it.
            TextView tip = (TextView) mView.findViewById(R.id.tip);

            // Dispatch is on arg1 only, and arg2/obj carry case-specific data; codes that are not
            // listed here are silently ignored.
            switch (msg.arg1) {
                case 1: {//脚本列表加载结果
                    // An empty mScriptList string counts as a failed download, so the tip becomes
                    // a tap-to-retry that restarts loadGame.
                    if (loadScriptList.mScriptList.equals("")) {
                        tip.setText("网络加载失败...\n点击刷新");
                        tip.setOnClickListener(new loadGameClick());
                    } else {
                        tip.setText("");
                        ScrollView lv = (ScrollView) mView.findViewById(R.id.list2);
                        lv.setVisibility(View.VISIBLE);
                        ALog.i("TAG", "handleMessage: 加载原来的脚本列表 load() 外");
                        // loadScriptList.load receives the handler back, so its own follow-up
                        // messages arrive in this same switch.
                        loadScriptList.load(msgHandler, mView, mContext);
                    }
                }
                break;
                case 2: //加载脚本主窗口
                    ALog.i("加载脚本主窗口");
                    tip.setVisibility(View.GONE);
                    // Scripts under development are read from sdFilePath, while downloaded scripts
                    // are read from scriptRootPath; both use the same "1.主窗口.pz" main window file.
                    if (Ones.createScript) selScript(Ones.sdFilePath + "/工程文件/" + mScriptName + "/界面/1.主窗口.pz");
                    else
                    {
                        String windowPath = Ones.scriptRootPath + "/工程文件/" + mScriptName + "/界面/1.主窗口.pz";
                        // The backup main window is used only when login is disabled and both the
                        // run backup file and this script's backup window file have non-empty
                        // content; otherwise the normal main window loads.
                        if (!AppConfig.sLoginEnabled && !TextUtils.isEmpty(MyFileHoop.readFile(Ones.scriptRootPath + "/工程文件/运行备份.pz")) && !TextUtils.isEmpty(MyFileHoop.readFile(Ones.scriptRootPath + "/工程文件/"+mScriptName+"/界面/1.主窗口-备份.pz")))
                        {
                            windowPath = Ones.scriptRootPath + "/工程文件/"+mScriptName+"/界面/1.主窗口-备份.pz";
                        }

                        selScript(windowPath);
                    }
                    // Marks the interface as shown so that a later loadScript keeps it on screen
                    // and does not download it again.
                    isLoadScriptInfoUi = true;
                    break;
                case 3://加载脚本失败需要刷新
                    // Failure path of loadScriptThread; the tip names the admin and script and
                    // retries loadScript when tapped.
                    tip.setText("脚本加载失败...\n点击刷新（" + mAdminName + "," + mScriptName + ")");
                    tip.setOnClickListener(new loadScriptClick());
                    break;
                case 4: //立即执行脚本。
                    ALog.i("------FloatingInterface1-msgHandler4:");
                    // The same four-step start as debugRunClick and both update listeners: select
                    // the script name, read the toast config, apply the custom resolution, then
                    // run.
                    new guagua().changeSelScriptName(Ones.gcName);
                    configToast.readConfig();
                    Util.getCustomResolution();
                    FloatingView.mTopApp = mGameName;
                    runScript.scriptRun();
                    break;
                case 5:
                    // Settles a pea payment recorded by buyClick: for example mPeasMax 20,
                    // mPeasNum 100 and mPeasPayScript 30 become 50, 70 and 0, and the pay label
                    // drops to 0.
                    if (mPeasPayScript > 0) {
                        mPeasMax += mPeasPayScript;
                        mPeasNum -= mPeasPayScript;
                        mPeasPayScript = 0;
                        TextView tvPay = (TextView) mView.findViewById(R.id.run).findViewById(R.id.runPay);
                        tvPay.setText("需额外支付:0豌豆");
                        if (mHandler != null) {
                            Message msg1 = mHandler.obtainMessage();
                            msg1.arg1 = R.string.peas_refresh;
                            mHandler.sendMessage(msg1);
                        }
                    }
                    // Runs whether or not a payment was pending, so this message always leaves the
                    // run queue and resets the run button state.
                    lineUpRun.quitLineUp();
                    myEventClick.setRunState();
                    break;
                case 6:
                    //弹出绑定手机窗口。
                    mPhoneLayout = new layout_msg_yesno();
                    mPhoneLayout.show(Ones.context, "是否要绑定手机号?", "绑定手机号后\n\n所有收费脚本\n\n均可获赠3小时试用时间", "绑定手机", new bindPhoneClick(), "暂不绑定", new noBindPhoneClick(), null);
                    break;
                case 7://刷新脚本
                    // Shows the big window again and puts the panel into its "waiting for payment
                    // result" state through refreshScript.
                    FloatingShow.showBigWindow();
                    refreshScript();
                    break;
                case 8: {
                    mFI.myui.thread_create_ui(mss, msg.arg2, mMyNewPath, false, true);
                    mCreateViewRet = true;
                    break;
                }
                case 9: {
                    // Finishes a build exactly as the tail of mainThreadCreate does: show tabs,
                    // bind control events, clear mCreateIn so the layout methods act again, then
                    // re-apply the remembered orientation.
                    mFI.myui.tabShow();
                    bindingEvent();

                    mIndex = 1;
                    mCreateIn = false;
                    if (screenDirection == 0) {
                        setLandscapeLayout(mLayoutWidth, mLayoutHeight);
                    } else {
                        setVerticalscreenLayout(mLayoutWidth, mLayoutHeight);
                    }

                    if (mFI.mWindow != null) {
                        if (mFI.mWindow.loadEvent.length() > 0) {
                            ALog.i("1111111111main_evnet2");

                            myEventRun.run(mFI.mWindow.loadEvent, mFI.mWindow.id);
                        }
                    }

                }
                break;
                case 10: {//设置屏幕转向，在什么方向运行脚本。
                    // arg2 carries the orientation value that is passed on to
                    // loadScriptList.showPortait.
                    loadScriptList.showPortait(msg.arg2);
                }
                break;
                case 11: {
                    // arg2 is passed to lineUpRun.messageBox, which shows the queue dialog with
                    // the panel's context.
                    lineUpRun.messageBox(mContext, msg.arg2);
                }
                break;
                case 14:
                    // obj must hold a String, which becomes the dialog body; "update now" runs
                    // with isUpdate true and "cancel" runs the current version.
                    messageBox.YesNo(Ones.activity, "当前脚本有更新!", (String) msg.obj, "立即更新", new updateScript(), "取消", new updateNOScript());
                    break;
                case 101://加载游戏列表
                    ALog.i("yunshouji 10-9-1");
                    // A null details list counts as a failed load and gets the same tap-to-retry
                    // tip as case 1.
                    if (loadScriptList.mScritpDetailsList == null) {
                        ALog.i("yunshouji 10-9-2-1");
                        tip.setText("网络加载失败...\n点击刷新");
                        tip.setOnClickListener(new loadGameClick());
                        ALog.i("yunshouji 10-9-2-2");
                    } else {
                        ALog.i("yunshouji 10-9-3-1");
                        tip.setText("数据显示中");
                        tip.setVisibility(View.GONE);
                        ScrollView lv = (ScrollView) mView.findViewById(R.id.list2);
                        lv.setVisibility(View.VISIBLE);
                        ALog.i("yunshouji 10-9-3-2");
                        // On success the tip is hidden and list2 is filled by load_new, which
                        // receives this handler for its own callbacks.
                        loadScriptList.load_new(msgHandler, mView, mContext);
                    }
                    break;
            }
        }
    };


    /**
     * Listeners are bound before the default interface is built, because mainThreadCreate's layout
     * pass and load event expect the panel's static views to be ready.
     */
    @SuppressLint("SdCardPath")
    public FloatingInterface1(Context context, RelativeLayout view, FloatingInterface fi) {
        mContext = context;
        mView = view;
        mFI = fi;
        // Rounds the panel corners with a 5 radius.
        layout_corner.setCornerRadius(mView, 5.0f);
        bindingLayoutEvent();//绑定事件

        //加载默认的界面
        loadViewToList(myUIParam.viewMainPath);
    }


    //刷新脚本
    public void refreshScript() {
        // Hides both lists and disables Run, then shows a status tip that has no click handler, so
        // the user cannot retry until another message changes the panel.
        myScrollView listView = (myScrollView) mView.findViewById(R.id.list);
        listView.setVisibility(View.GONE);
        ScrollView lv = (ScrollView) mView.findViewById(R.id.list2);
        lv.setVisibility(View.GONE);

        View vRun = mView.findViewById(R.id.run);
        vRun.setEnabled(false);

        TextView tip = (TextView) mView.findViewById(R.id.tip);
        tip.setVisibility(View.VISIBLE);
        tip.setText("获取支付结果...");
        tip.setOnClickListener(null);
    }

    /**
     * Starts showing the script described by the public fields. It checks paid-script access with
     * the server when needed, then startLoadScript downloads the interface on a worker thread, and
     * msgHandler case 2 or 3 shows the result.
     */
    public void loadScript() {
        // Leaving development mode means selScript and saveClick will use the downloaded-script
        // root.
        Ones.createScript = false;
        myScrollView listView = (myScrollView) mView.findViewById(R.id.list);
        ScrollView lv = (ScrollView) mView.findViewById(R.id.list2);
        View vRun = mView.findViewById(R.id.run);
        TextView tip = (TextView) mView.findViewById(R.id.tip);

        View view = mView.findViewById(R.id.script_fee_state1);
        view.setVisibility(View.VISIBLE);
        // The "previewing" tip and the hidden lists appear only on the first load; if the
        // interface is already shown it stays visible during the check.
        if (!isLoadScriptInfoUi) {
            listView.setVisibility(View.GONE);
            lv.setVisibility(View.GONE);
            vRun.setEnabled(false);
            tip.setVisibility(View.VISIBLE);
            tip.setText("脚本预览中...");
            tip.setOnClickListener(null);
        }

        ALog.i("测试：" + mScriptID);
        int vipStatus = AppSessionHelper.getVipStatus2();
        mIndex = 1;
        isDemo = false;
        // && binds tighter than ||, so the server check happens for any paid script when vipStatus
        // is 0 or 3, and for SVIP scripts when vipStatus is 1. For example, vipStatus 1 with
        // mScriptFee 1 skips the check and loads directly.
        if ((vipStatus == 0 || vipStatus == 3) && mScriptFee > 0 || (vipStatus == 1 && mScriptFee == 2)) {
            ShaheApi.getGameAuthority(mScriptID, new ResultCallback<DataObject<Integer>>() {
                @Override
                public void ok(DataObject<Integer> data) {
                    // Only status 1 counts as an answer; content 1 turns on trial mode, and any
                    // other content loads the script in normal paid mode, where selScript and
                    // runScript will ask the user to subscribe.
                    if (data != null && data.getStatus() == 1) {
                        isDemo = data.getContent() == 1;
                        startLoadScript();
                    } else {
                        tip.setText("脚本加载失败...\n点击刷新（" + mAdminName + "," + mScriptName + ")");
                        tip.setOnClickListener(new loadScriptClick());
                    }
                }

                @Override
                public void fail(String msg) {
                    ALog.i("脚本权限判断失败：" + msg);
                    tip.setText("脚本加载失败...\n点击刷新（" + mAdminName + "," + mScriptName + ")");
                    tip.setOnClickListener(new loadScriptClick());
                }
            });
        } else {
            // Free scripts, and scripts the current VIP level already covers, load without asking
            // the server.
            startLoadScript();
        }
    }

    private void startLoadScript() {
        // Without a script name there is nothing to load, so the panel falls back to the script
        // list.
        if (TextUtils.isEmpty(mScriptName)) {
            reloadGame();
        } else {
            if (!isLoadScriptInfoUi) {
                // loadScriptThread is itself a Thread but is used here only as the Runnable of a
                // new Thread; its run body performs the blocking download off the UI thread.
                Thread thread = new loadScriptThread();
                new Thread(thread).start();
            }
        }
    }

    public void runLocalScript(String fileName) {
        runScript.run(false);
    }


    /**
     * Switches the panel from the list to a script's interface. It retitles the header, labels the
     * Run button for the user's VIP or trial state, fills the fee area, builds the interface from
     * fn, and may start the script automatically.
     */
    private void selScript(String fn) {
        TextView titleName1 = (TextView) mView.findViewById(com.torvenix.shahe.R.id.title);
        titleName1.setText(mScriptTitle);

        TextView title = (TextView) mView.findViewById(R.id.help);
        title.setText("最小化");

        ImageView imgBack = (ImageView) mView.findViewById(R.id.back);
        imgBack.setImageResource(R.mipmap.back);

        View vRun = mView.findViewById(R.id.run);
        vRun.setVisibility(View.VISIBLE);
        vRun.setEnabled(true);
        TextView tvPay = (TextView) vRun.findViewById(R.id.runPay);
        TextView runTv = (TextView) vRun.findViewById(R.id.tv_run);
        int vipStatus = AppSessionHelper.getVipStatus2();
        // The label choices match the branches of runScript, so the button text predicts what
        // tapping it will do.
        if (isDemo) {
            if (mTrialTime > 0) {
                // For example, mTrialTime 1800 gives a 30-minute trial note under "运行脚本".
                String tip = "试玩" + mTrialTime / 60 + "分钟";
                SpannableString spannableString = new SpannableString("运行脚本\n" + tip);
                // Both spans cover only the trailing trial note, so it is drawn at 10dp in grey
                // while the first line keeps the button's style.
                spannableString.setSpan(new AbsoluteSizeSpan(10, true), spannableString.length() - tip.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#909090")), spannableString.length() - tip.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                runTv.setText(spannableString);
            } else {
                runTv.setText("开通"+(mScriptFee == 2?"SVIP":"VIP")+"使用");
            }
        } else if (mScriptFee == 2 && vipStatus == 1) {
            runTv.setText("升级SVIP使用");
        } else if (mScriptFee > 0 && (vipStatus == 0 || vipStatus == 3)){
            runTv.setText("开通"+(mScriptFee==1?"VIP":"SVIP")+"使用");
        } else {
            runTv.setText("运行脚本");
        }

        // In development mode the fee area is hidden; otherwise its content depends on mScriptFee.
        View vPay = mView.findViewById(R.id.pay);
        if (Ones.createScript) {
            vPay.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
            tvPay.setText("");
        } else {
            ALog.i("-------:收费状态:" + mScriptFee+",测试时间:"+mTestTime);
            ALog.i("selScript() testTime ="+mTestTime);
            vPay.setVisibility(View.VISIBLE);
            ((ImageView) mView.findViewById(R.id.script_fee_state1)).setImageResource(ScriptLauncher.getVipBadge(mScriptFee));
            if (mScriptFee == 2) {//SVIP
                View vFeeState = vPay.findViewById(R.id.script_fee_state);
                vFeeState.setVisibility(View.GONE);

                View vIco = vPay.findViewById(R.id.script_fee_ico);
                vIco.setVisibility(View.VISIBLE);

                TextView tvFee = (TextView) vPay.findViewById(R.id.script_fee);
                tvFee.setVisibility(View.VISIBLE);
                tvFee.setText("" + mPrice);

                tvPay.setVisibility(View.VISIBLE);
                // Priority order: expiry date, enough peas, at least one minute of trial left, a
                // trial after binding a phone, and finally the amount still owed. A mTestTime
                // between -60 and 60 exclusive falls through to the amount owed.
                if (mEndTime.length() > 0) {//收费模式
                    tvPay.setText("脚本到期时间:" + mEndTime);
                } else if (mPeasMax >= mPrice) {
                    tvPay.setText("需额外支付:0豌豆");
                } else if (mTestTime >= 60) {//试用时间有剩余。
                    tvPay.setText("可试用:" + mTestTime / 60 + "分钟");
                } else if (mTestTime <= -60) {//绑定手机号后可试用。
                    tvPay.setText("绑定手机号可试用:" + (mTestTime * -1) / 60 + "分钟");
                } else {
                    // Evaluated left to right in integer arithmetic: with mPrice 100, mPeasMax 40
                    // and a factor of 80 from expToDiscount, this gives 60 * 80 / 100 = 48.
                    tvPay.setText("需额外支付:" + (mPrice - mPeasMax) * luckUtil.expToDiscount(mVipExp) / 100 + "豌豆");
                }
            } else if (mScriptFee == 1) {//vip
                View vFeeState = vPay.findViewById(R.id.script_fee_state);
                vFeeState.setVisibility(View.VISIBLE);
                vFeeState.setBackgroundResource(R.drawable.script_vip_ico);

                View vIco = vPay.findViewById(R.id.script_fee_ico);
                vIco.setVisibility(View.GONE);

                TextView tvFee = (TextView) vPay.findViewById(R.id.script_fee);
                tvFee.setVisibility(View.GONE);

                tvPay.setVisibility(View.VISIBLE);
                if (mEndTime.length() > 0) {//收费模式
                    tvPay.setText("脚本到期时间:" + mEndTime);
                } else if (mPeasMax >= 50) {
                    tvPay.setText("需额外支付:0豌豆");
                } else if (mTestTime >= 60) {//试用时间有剩余。
                    tvPay.setText("可试用:" + mTestTime / 60 + "分钟");
                } else if (mTestTime <= -60) {//绑定手机号后可试用。
                    tvPay.setText("绑定手机号可试用:" + (mTestTime * -1) / 60 + "分钟");
                } else {
                    // Multiplication comes first: a factor of 80 gives 80 * 50 / 100 = 40, and a
                    // factor of 1 gives 0 after the integer division.
                    tvPay.setText("需额外支付:" + luckUtil.expToDiscount(mVipExp) * 50 / 100 + "豌豆");
                }
            } else {//免费脚本
                View vFeeState = vPay.findViewById(R.id.script_fee_state);
                vFeeState.setVisibility(View.VISIBLE);
                vFeeState.setBackgroundResource(R.drawable.script_free_ico);

                View vIco = vPay.findViewById(R.id.script_fee_ico);
                vIco.setVisibility(View.GONE);

                TextView tvFee = (TextView) vPay.findViewById(R.id.script_fee);
                tvFee.setVisibility(View.GONE);

                // Free scripts show no pay line at all.
                tvPay.setVisibility(View.GONE);
                tvPay.setText("");
            }
        }

        View save = mView.findViewById(R.id.save);
        save.setVisibility(View.VISIBLE);

        myScrollView listView = (myScrollView) mView.findViewById(R.id.list);
        listView.setVisibility(View.VISIBLE);

        ListView listView1 = (ListView) mView.findViewById(R.id.list1);
        listView1.setVisibility(View.VISIBLE);

        ScrollView lv = (ScrollView) mView.findViewById(R.id.list2);
        lv.setVisibility(View.GONE);

        // Does nothing if another interface build is still marked in progress through mCreateIn.
        loadViewToList(fn);

        // A run requested before the interface was shown starts now, but only when login is
        // disabled; the flag is cleared first so the automatic run happens once.
        if (Ones.scriptRunStart) {
            if (!AppConfig.sLoginEnabled) {//不需要登录
                Ones.scriptRunStart = false;
                runScript();
            }
        }
    }


    /**
     * Builds the script interface synchronously on the calling thread into a fresh FrameLayout
     * that replaces the contents of list_frame_layout. It then binds events, clears the build
     * flag, re-applies the stored orientation, and fires the window's load event.
     */
    private void mainThreadCreate() {
        myScrollView listView = (myScrollView) mView.findViewById(R.id.list);
        mDiyView = new FrameLayout(listView.getContext());

        FrameLayout lv = (FrameLayout) listView.findViewById(R.id.list_frame_layout);
        // Returning here leaves mCreateIn true, so later loadViewToList and layout calls keep
        // doing nothing.
        if (lv == null) {
            Util.toastMsg("自定义窗体创建失败=null!");
            return;
        }

        lv.removeAllViews();
        lv.addView(mDiyView);
        File file = new File(mMyViewPath);
        // A new myUI replaces the previous one in mFI, so the earlier controls' listeners and
        // lookups no longer apply.
        mFI.myui = new myUI(mDiyView, mContext);
        file.isFile();
        // The interface is built from the converted form of mMyViewPath, starting at index 0.
        mFI.myui.createUI(confingInterface2.getNewInterfaceFile(mMyViewPath), 0, false, true);

        mFI.myui.tabShow();
        bindingEvent();
        // The panel now counts as showing a script interface, which backClick and the landscape
        // and portrait layouts depend on.
        mIndex = 1;
        mCreateIn = false;
        if (screenDirection == 0) {
            setLandscapeLayout(mLayoutWidth, mLayoutHeight);
        } else {
            setVerticalscreenLayout(mLayoutWidth, mLayoutHeight);
        }
        // mWindow is set by bindingEvent from the type-1 control; its load script runs last, after
        // every control has its listeners.
        if (mFI.mWindow != null) {
            if (mFI.mWindow.loadEvent.length() > 0) {
                ALog.i("1111111112main_evnet");

                myEventRun.run(mFI.mWindow.loadEvent, mFI.mWindow.id);
            }
        }
    }

    /**
     * Entry point for showing an interface file. The static mCreateIn flag allows one build at a
     * time, the file is converted first, and the build time is logged in milliseconds.
     */
    private void loadViewToList(String viewFilePath) {
        ALog.i("-------------FloatingInterface1:loadViewToList-" + mCreateIn);
        if (!mCreateIn) {
            mCreateIn = true;
            mMyViewPath = viewFilePath;
            long t1 = Util.getMsecTime();
            mMyNewPath = confingInterface2.getNewInterfaceFile(mMyViewPath);
            long t2 = Util.getMsecTime();
            ALog.i("-----------生成界面耗时：" + (t2 - t1));

            mainThreadCreate();

            long t3 = Util.getMsecTime();
            ALog.i("-----------显示界面耗时：" + (t3 - t2));
        }
    }

    /**
     * 绑定布局事件：包含：按钮，下拉框，点击事件。
     */
    private void bindingLayoutEvent() {
        // Wires the fixed header and footer controls once at construction; in development mode the
        // Run button is rebound to debugRunClick, which starts the script with no fee checks.
        ImageView imgBack = (ImageView) mView.findViewById(R.id.back);
        TextView titleName = (TextView) mView.findViewById(com.torvenix.shahe.R.id.title);
        View run = mView.findViewById(R.id.run);
        TextView title = (TextView) mView.findViewById(R.id.help);
        View pay = mView.findViewById(R.id.pay);
        View save = mView.findViewById(R.id.save);

        title.setText("最小化");

        titleName.setOnClickListener(new backClick());
        imgBack.setOnClickListener(new backClick());
        run.setOnClickListener(new runClick());
        title.setOnClickListener(new helpClick());
        pay.setOnClickListener(new payClick());
        save.setOnClickListener(new saveClick());

        boolean isCreate = Ones.createScript;
        TextView tip = (TextView) mView.findViewById(R.id.tip);
        tip.setVisibility(View.GONE);

        ScrollView lv = (ScrollView) mView.findViewById(R.id.list2);
        lv.setVisibility(View.GONE);

        if (Ones.createScript) {
            pay.setVisibility(View.GONE);

            TextView tvPay = (TextView) run.findViewById(R.id.runPay);
            tvPay.setVisibility(View.GONE);
            tvPay.setText("");

            // This replaces the runClick set above, so in development mode tapping Run never opens
            // the VIP page.
            run.setOnClickListener(new debugRunClick());
        }
    }

    /**
     * 加载插件游戏列表。
     */
    public void loadGame() {
        // Clearing the name makes a later startLoadScript without a new name return to this list.
        mScriptName = "";
        // back on the list, the next script picked is loaded and shown anew
        isLoadScriptInfoUi = false;
        ALog.i("yunshouji 10-1");

        TextView titleName1 = (TextView) mView.findViewById(com.torvenix.shahe.R.id.title);
        ALog.i("yunshouji 10-2");
        titleName1.setText("返回" + AppConfig.sBrandName);

        ALog.i("yunshouji 10-3");
        TextView title = (TextView) mView.findViewById(R.id.help);
        title.setGravity(Gravity.CENTER);
        ALog.i("yunshouji 10-4");
        title.setText("最小化");
        ALog.i("yunshouji 10-5");
        title.setVisibility(View.VISIBLE);
        ALog.i("yunshouji 10-6");
        ImageView imgBack = (ImageView) mView.findViewById(R.id.back);

        View vRun = mView.findViewById(R.id.run);
        vRun.setVisibility(View.GONE);

        View vPay = mView.findViewById(R.id.pay);
        vPay.setVisibility(View.GONE);

        View vSave = mView.findViewById(R.id.save);
        vSave.setVisibility(View.GONE);

        ListView listView1 = (ListView) mView.findViewById(R.id.list1);
        listView1.setVisibility(View.GONE);

        myScrollView listView = (myScrollView) mView.findViewById(R.id.list);
        listView.setVisibility(View.GONE);

        ScrollView lv = (ScrollView) mView.findViewById(R.id.list2);
        // list2 takes the full stored panel width; this is 0 if no layout method has run yet.
        ViewGroup.LayoutParams lp = lv.getLayoutParams();
        lp.width = mLayoutWidth;
        ALog.i("yunshouji 10-7");
        lv.setLayoutParams(lp);

        ALog.i("yunshouji 10-8");
        TextView tip = (TextView) mView.findViewById(R.id.tip);
        tip.setVisibility(View.VISIBLE);
        tip.setText("正在加载脚本列表...");
        tip.setOnClickListener(null);

        ALog.i("yunshouji 10-9");
        // Hands msgHandler to the list loader; handler case 101 then shows the list or a retry tip
        // depending on loadScriptList.mScritpDetailsList.
        loadScriptList.loadScript_new(msgHandler);

        // In portrait the tab header row belongs to a script interface, so it is removed on the
        // list screen.
        if (screenDirection == 1) {
            ALog.i("yunshouji 10-10");
            TextView tv = (TextView) mView.findViewById(R.id.title1);
            tv.setVisibility(View.GONE);
            ImageView ivLine1 = (ImageView) mView.findViewById(R.id.fg1);
            ivLine1.setVisibility(View.GONE);

            ALog.i("yunshouji 10-11");
            removeTabTitleView();
            ALog.i("yunshouji 10-12");
        }
        // Set last, after the list request is issued, so the back button now leaves the app panel.
        mIndex = 0;
    }

    /**
     * 加载插件游戏列表。
     */
    public void reloadGame() {
        // Like backClick at depth 1: clears the agent and hides the fee badge before going back to
        // the list.
        mAgent = "";
        View view = mView.findViewById(R.id.script_fee_state1);
        view.setVisibility(View.GONE);
        loadGame();
        mIndex = 0;
    }

    /**
     * Decides whether a tap on Run starts the script, starts a trial, or opens the VIP page. The
     * branches mirror the labels from selScript; for example, a paid VIP script with vipStatus 0
     * and no trial goes to jumpVip.
     */
    private void runScript() {
        Log.writeWarning("start 运行脚本 =======");
        int vipStatus = AppSessionHelper.getVipStatus2();
        Log.writeWarning("获取参数：vipStatus ======"+vipStatus+"  isDemo "+isDemo+"  mTrialTime  "+mTrialTime);
        // Cleared on every attempt so a normal run after a trial is not reported as a trial.
        Ones.scriptTest = "0";  // 试玩标记 清 0
        if (isDemo) {
            if (mTrialTime == 0) {
                jumpVip();
            } else {
                // The trial flag is set to "1" only on this path, before the title is copied and
                // the run starts.
                Ones.scriptTest = "1";
                Log.writeWarning("准备运行脚本");
                Ones.scriptTitle = mScriptTitle;
                runScript.scriptRun();
            }
        } else if (mScriptFee == 2 && vipStatus == 1) {
            jumpVip();
        } else if (mScriptFee > 0 && (vipStatus == 0 || vipStatus == 3)) {
            jumpVip();
        } else {
            Log.writeWarning("准备运行脚本");
            Ones.scriptTitle = mScriptTitle;
            runScript.scriptRun();

        }
        Log.writeWarning("end 运行脚本 ======");
    }

    /**
     * Hides both floating windows before posting the navigation event; the flag asks for the SVIP
     * page when the script needs SVIP.
     */
    private void jumpVip() {
        FloatingShow.hideSmallWindow();
        FloatingShow.hideBigWindow();
        EventBus.getDefault().post(GotoPageEvent.toVipPage(mScriptFee == 2));
    }

    /**
     * 绑定控件事件。
     */
    private void bindingEvent() {
        // Walks every control created by myUI and attaches listeners according to its viewType
        // code. Most types get a listener only when the related event script is non-empty; radios
        // and tab pages always get clicks, edits always get the touch handler, and lists and
        // combos always get both listeners.
        int m = 0;
        for (int i = 0, len = mFI.myui.viewType.length; i < len; i++) {
            if (mFI.myui.viewType[i] == 1) {//窗口
                // If more than one type-1 entry exists, the last one becomes mFI.mWindow; its size
                // is scaled from PC units to phone pixels with pcToPhoneZoom.
                mFI.mWindow = (myWindow) mFI.myui.viewPro[i];
                mFI.viewWidth = (int) (mFI.mWindow.width * myUIParam.pcToPhoneZoom);
                mFI.viewHeight = (int) (mFI.mWindow.height * myUIParam.pcToPhoneZoom);
                if (mFI.mWindow.downEvent.length() > 0 || mFI.mWindow.upEvent.length() > 0 || mFI.mWindow.moveEvent.length() > 0) {
                    mFI.myui.views[i].setOnTouchListener(new myEventTouch(mFI.myui));
                }
            } else if (mFI.myui.viewType[i] == 2) {//按钮
                myButton btn = (myButton) mFI.myui.viewPro[i];
                if (btn.clickEvent.length() > 0) {
                    mFI.myui.views[i].setOnClickListener(new myEventClick(mFI.myui));
                }
                if (btn.downEvent.length() > 0 || btn.upEvent.length() > 0 || btn.moveEvent.length() > 0) {
                    mFI.myui.views[i].setOnTouchListener(new myEventTouch(mFI.myui));
                }
            } else if (mFI.myui.viewType[i] == 3) {//单选
                myRadio btn = (myRadio) mFI.myui.viewPro[i];
                mFI.myui.views[i].setOnClickListener(new myEventClick(mFI.myui));
                if (btn.downEvent.length() > 0 || btn.upEvent.length() > 0 || btn.moveEvent.length() > 0) {
                    mFI.myui.views[i].setOnTouchListener(new myEventTouch(mFI.myui));
                }
            } else if (mFI.myui.viewType[i] == 4) {//编辑
                // The edit's view is cast to EditText, and its properties object supplies the
                // focus and text-change scripts.
                EditText edit = (EditText) mFI.myui.views[i];
                myEdit btn = (myEdit) mFI.myui.viewPro[i];
                if (btn.getFocus.length() > 0 || btn.loseFocus.length() > 0) {
                    edit.setOnFocusChangeListener(new myEventTextFocusChange(mFI.myui));
                }
                if (btn.textChangeEvent.length() > 0) {
                    // The text-change listener is given the control id, so the script knows which
                    // edit changed.
                    edit.addTextChangedListener(new myEventTextChange(mFI.myui, btn.id));
                }

                edit.setOnTouchListener(new myEditEventTouch());
            } else if (mFI.myui.viewType[i] == 5) {//选择框
                ListView listView = (ListView) mFI.myui.views[i];
                listView.setOnItemClickListener(new myEventListSelChange(mFI.myui));
                listView.setOnScrollListener(new myEventListScroll(mFI.myui));
            } else if (mFI.myui.viewType[i] == 6) {//分组
                myGroup btn = (myGroup) mFI.myui.viewPro[i];
                // Group and tab events live on the extra views in viewExs; an extra belongs to a
                // control when its viewExPIDs entry equals that control's id.
                for (m = 0; m < mFI.myui.mViewExNum; m++) {
                    if (mFI.myui.viewExPIDs[m] == btn.id) {//属于该分组的附加控件
                        if (btn.clickEvent.length() > 0) {
                            mFI.myui.viewExs[m].setOnClickListener(new myEventClick(mFI.myui));
                        }
                        if (btn.downEvent.length() > 0 || btn.upEvent.length() > 0 || btn.moveEvent.length() > 0) {
                            mFI.myui.viewExs[m].setOnTouchListener(new myEventTouch(mFI.myui));
                        }
                    }
                }
            } else if (mFI.myui.viewType[i] == 7) {//标签
                myLabel btn = (myLabel) mFI.myui.viewPro[i];
                if (btn.clickEvent.length() > 0) {
                    mFI.myui.views[i].setOnClickListener(new myEventClick(mFI.myui));
                }
                if (btn.downEvent.length() > 0 || btn.upEvent.length() > 0 || btn.moveEvent.length() > 0) {
                    mFI.myui.views[i].setOnTouchListener(new myEventTouch(mFI.myui));
                }
            } else if (mFI.myui.viewType[i] == 8) {//复选
                myCheck btn = (myCheck) mFI.myui.viewPro[i];
                if (btn.clickEvent.length() > 0) {
                    mFI.myui.views[i].setOnClickListener(new myEventClick(mFI.myui));
                }
                if (btn.downEvent.length() > 0 || btn.upEvent.length() > 0 || btn.moveEvent.length() > 0) {
                    mFI.myui.views[i].setOnTouchListener(new myEventTouch(mFI.myui));
                }
            } else if (mFI.myui.viewType[i] == 9) {//图片
                myImage btn = (myImage) mFI.myui.viewPro[i];
                if (btn.downEvent.length() > 0 || btn.upEvent.length() > 0 || btn.moveEvent.length() > 0) {
                    mFI.myui.views[i].setOnTouchListener(new myEventTouch(mFI.myui));
                }

                // Images whose id is below 3005 get a click listener even with no click script.
                if (btn.clickEvent.length() > 0 || btn.id < 3005) {//默认绑定事件
                    mFI.myui.views[i].setOnClickListener(new myEventClick(mFI.myui));
                }
            } else if (mFI.myui.viewType[i] == 10) {
                Spinner spinner = (Spinner) mFI.myui.views[i];
                spinner.setOnItemSelectedListener(new myEventComboSelChange(mFI.myui));
            } else if (mFI.myui.viewType[i] == 11) {
                myTab btn = (myTab) mFI.myui.viewPro[i];
                for (m = 0; m < mFI.myui.mViewExNum; m++) {
                    if (mFI.myui.viewExPIDs[m] == btn.id) {//属于该分页的附加控件
                        mFI.myui.viewExs[m].setOnClickListener(new myEventClick(mFI.myui));
                    }
                }
            }
        }
    }

    /**
     * 设置横屏界面。
     *
     * @param width  宽度。
     * @param height 高度。
     */
    public void setLandscapeLayout(int width, int height) {
        // Size and orientation are stored before the early return, so a build that is still
        // running applies them when it finishes.
        screenDirection = 0;
        mLayoutWidth = width;
        mLayoutHeight = height;

        if (mCreateIn) return;
        // On the list screen both scroll areas simply take the full panel width.
        if (mIndex == 0) {
            myScrollView listView = (myScrollView) mView.findViewById(R.id.list);
            ViewGroup.LayoutParams lp = listView.getLayoutParams();
            lp.width = mLayoutWidth;
            listView.setLayoutParams(lp);

            ScrollView lv = (ScrollView) mView.findViewById(R.id.list2);
            ViewGroup.LayoutParams lv1 = lv.getLayoutParams();
            lv1.width = mLayoutWidth;
            lv.setLayoutParams(lv1);
        } else if (mIndex == 1) {

            TextView tv = (TextView) mView.findViewById(R.id.title1);
            tv.setVisibility(View.GONE);
            ImageView ivLine1 = (ImageView) mView.findViewById(R.id.fg1);
            ivLine1.setVisibility(View.GONE);
            removeTabTitleView();


            // Width of the interface area: the window width plus 2, scaled, plus 10dp. For
            // example, 300 at zoom 2 with density 3 gives 604 + 30 = 634, so a 1000px panel leaves
            // 366px for the tab list.
            int listTabRi = (int) ((confingInterface2.mWin.width + 2) * myUIParam.pcToPhoneZoom);
            int dd = dp2px(mContext, 10);
            listTabRi += dd;

            ListView listView1 = (ListView) mView.findViewById(R.id.list1);
            ViewGroup.LayoutParams lp = listView1.getLayoutParams();
            lp.width = mLayoutWidth - listTabRi;
            listView1.setLayoutParams(lp);

            // In landscape the page names are shown in list1; default colors apply unless the tab
            // config has non-empty values.
            myAdapter myAdapter = new myAdapter(mContext, confingInterface2.mPageList);

            String itemBackColor = "RGB(0,162,232)";
            String selItemColor = "RGB(255,127,39)";
            String textColor = "RGB(0,0,0)";
            String selFontColor = "RGB(0,0,0)";
            if (confingInterface2.mTab!=null) {
                if (!confingInterface2.mTab.backColor.equals("")) {
                    itemBackColor = confingInterface2.mTab.backColor;
                }
                if (!confingInterface2.mTab.selItemColor.equals("")) {
                    selItemColor = confingInterface2.mTab.selItemColor;
                }
                if (!confingInterface2.mTab.textColor.equals("")) {
                    textColor = confingInterface2.mTab.textColor;
                }
                if (!confingInterface2.mTab.selFontColor.equals("")) {
                    selFontColor = confingInterface2.mTab.selFontColor;
                }
            }
            myAdapter.SetItemBackColor(itemBackColor);
            myAdapter.SetItemSelColor(selItemColor);
            myAdapter.SetItemTextColor(textColor);
            myAdapter.SetItemSelTextColor(selFontColor);

            listView1.setAdapter(myAdapter);
            // Keeps highlights right while scrolling and makes a tapped entry scroll the interface
            // to its page.
            listView1.setOnScrollListener(new myTabSelListScroll());
            listView1.setOnItemClickListener(new tabSelEvent());

            myScrollView listView = (myScrollView) mView.findViewById(R.id.list);
            ViewGroup.LayoutParams lp1 = listView.getLayoutParams();
            lp1.width = listTabRi;
            listView.setLayoutParams(lp1);
            // Scrolling the interface updates the highlighted tab through myScrollChange.
            listView.setOnScrollListener(new myScrollChange());
        }
    }

    /**
     * 设置竖屏布局。
     *
     * @param width  宽度。
     * @param height 高度。
     */
    public void setVerticalscreenLayout(int width, int height) {
        screenDirection = 1;
        mLayoutWidth = width;
        mLayoutHeight = height;

        // Like the landscape version, returns after storing the size while a build is in progress.
        if (mCreateIn) return;
        if (mIndex == 1) {
            TextView tv = (TextView) mView.findViewById(R.id.title1);
            tv.setVisibility(View.VISIBLE);
            ImageView ivLine1 = (ImageView) mView.findViewById(R.id.fg1);
            ivLine1.setVisibility(View.VISIBLE);
            // Portrait shows the page names as a header row across the full width instead of in
            // list1.
            createTabTitleView(width);

            int listTabRi = (int) ((confingInterface2.mWin.width + 2) * myUIParam.pcToPhoneZoom);
            int dd = dp2px(mContext, 10);
            listTabRi += dd;

            ListView listView1 = (ListView) mView.findViewById(R.id.list1);
            ViewGroup.LayoutParams lp = listView1.getLayoutParams();
            // list1 gets half of what remains after the interface area: with width 1000 and
            // listTabRi 634 that is 183.
            lp.width = (width - listTabRi) / 2;
            listView1.setLayoutParams(lp);
            // The adapter is built from the context alone, since the page names are in the header
            // row in portrait.
            listView1.setAdapter(new myAdapter(mContext));

            myScrollView listView = (myScrollView) mView.findViewById(R.id.list);
            ViewGroup.LayoutParams lp1 = listView.getLayoutParams();
            lp1.width = listTabRi;
            listView.setLayoutParams(lp1);
            listView.setOnScrollListener(new myScrollChange());
        }
    }



    /**
     * Lays out one header TextView per page in equal cells. For example, width 900 and 3 pages
     * gives cells at x 0, 300 and 600, each 299px wide leaving a 1px gap, at 45dp from the top and
     * 30dp high. The first page starts highlighted and each cell's tag holds its index for
     * tabSelEvent1.
     */
    private void createTabTitleView(int width) {
        // Old headers are detached first, so repeated layout calls do not stack rows.
        removeTabTitleView();
        int ss = confingInterface2.mPageList.size();
        // With no pages, no headers are created after the old ones are removed.
        if (ss == 0) return;

        tabTitleViews = new TextView[ss];

        String itemBackColor = "RGB(0,162,232)";
        String selItemColor = "RGB(255,127,39)";
        String textColor = "RGB(0,0,0)";
        String selFontColor = "RGB(0,0,0)";
        int fSize = 12;
        int sel = 0;
        if (confingInterface2.mTab!=null) {
            if (!confingInterface2.mTab.backColor.equals("")) {
                itemBackColor = confingInterface2.mTab.backColor;
            }
            if (!confingInterface2.mTab.selItemColor.equals("")) {
                selItemColor = confingInterface2.mTab.selItemColor;
            }
            if (!confingInterface2.mTab.textColor.equals("")) {
                textColor = confingInterface2.mTab.textColor;
            }
            // A font size of 0 in the config keeps the default 12.
            if (confingInterface2.mTab.fontSize != 0) {
                fSize = confingInterface2.mTab.fontSize;
            }
            if (!confingInterface2.mTab.selFontColor.equals("")) {
                selFontColor = confingInterface2.mTab.selFontColor;
            }
            sel = confingInterface2.mTab.sel;
        }

        int spSize = width / ss;
        for (int i = 0; i < ss; i++) {
            tabTitleViews[i] = new TextView(mContext);
            tabTitleViews[i].setText(confingInterface2.mPageList.get(i));
            tabTitleViews[i].setTextColor(Util.getColor(textColor));
            tabTitleViews[i].setTextSize(fSize);
            tabTitleViews[i].setGravity(Gravity.CENTER);
            tabTitleViews[i].setTag(i);

            if (i == 0) {
                tabTitleViews[i].setBackgroundColor(Util.getColor(selItemColor));
                tabTitleViews[i].setTextColor(Util.getColor(selFontColor));
            } else {
                tabTitleViews[i].setBackgroundColor(Util.getColor(itemBackColor));
                tabTitleViews[i].setTextColor(Util.getColor(textColor));
            }

            tabTitleViews[i].setOnClickListener(new tabSelEvent1());

            mView.addView(tabTitleViews[i]);
            // Position and size go through myui.setWindowRect with the cell's x, a 45dp top, the
            // cell width minus 1, and a 30dp height.
            mFI.myui.setWindowRect(tabTitleViews[i], i * spSize, dp2px(mContext, 45), spSize - 1, dp2px(mContext, 30));
        }
    }

    private void removeTabTitleView() {
        if (tabTitleViews != null) {
            for (int i = 0; i < tabTitleViews.length; i++) {
                mView.removeView(tabTitleViews[i]);
            }
        }
    }

    /**
     * 选择调整分组的下标。
     *
     * @param index 下标。
     */
    public void selTabGroup(int index) {
        // Highlights page index in whichever tab widget the orientation uses. In landscape it
        // recolors only the attached list1 rows, mapping child i to position mTabViewIndex + i; in
        // portrait it recolors the header row.
        if (screenDirection == 0) {
            ListView listView1 = (ListView) mView.findViewById(R.id.list1);
            myAdapter myAdapter = (myAdapter) listView1.getAdapter();
            // The selection is also stored in the adapter, so rows recycled later pick the right
            // colors in myTabSelListScroll.
            myAdapter.SetSelItem(index);

            View itemView = null;
            // The loop runs to the item count, but getChildAt returns null beyond the attached
            // rows and the null check skips those.
            for (int i = 0; i < listView1.getCount(); i++) {
                itemView = listView1.getChildAt(i);
                if (itemView != null) {
                    if (mTabViewIndex + i == index) {
                        itemView.setBackgroundColor(myAdapter.GetItemSelColor());
                        // Text is recolored only when the selected and normal text colors differ
                        // and the row is a TextView.
                        if (myAdapter.GetSelItemTextColor() != myAdapter.GetItemTextColor() && itemView instanceof TextView) {
                            TextView txt = (TextView) itemView;
                            txt.setTextColor(myAdapter.GetSelItemTextColor());
                        }
                    } else {
                        itemView.setBackgroundColor(myAdapter.GetItemBackColor());
                        if (myAdapter.GetSelItemTextColor() != myAdapter.GetItemTextColor() && itemView instanceof TextView) {
                            TextView txt = (TextView) itemView;
                            txt.setTextColor(myAdapter.GetItemTextColor());
                        }
                    }
                }
            }
        } else {
            String itemBackColor = "RGB(0,162,232)";
            String selItemColor = "RGB(255,127,39)";
            String textColor = "RGB(0,0,0)";
            String selFontColor = "RGB(0,0,0)";
            if (confingInterface2.mTab!=null) {
                if (!confingInterface2.mTab.backColor.equals("")) {
                    itemBackColor = confingInterface2.mTab.backColor;
                }
                if (!confingInterface2.mTab.selItemColor.equals("")) {
                    selItemColor = confingInterface2.mTab.selItemColor;
                }
                if (!confingInterface2.mTab.textColor.equals("")) {
                    textColor = confingInterface2.mTab.textColor;
                }
                if (!confingInterface2.mTab.selFontColor.equals("")) {
                    selFontColor = confingInterface2.mTab.selFontColor;
                }
            }

            // Portrait recolors every header; it does nothing if the header row was never created.
            if (tabTitleViews != null) {
                for (int i = 0; i < tabTitleViews.length; i++) {
                    if (i == index) {
                        tabTitleViews[i].setBackgroundColor(Util.getColor(selItemColor));
                        tabTitleViews[i].setTextColor(Util.getColor(selFontColor));
                    } else {
                        tabTitleViews[i].setBackgroundColor(Util.getColor(itemBackColor));
                        tabTitleViews[i].setTextColor(Util.getColor(textColor));
                    }
                }
            }
        }
    }

    /**
     * 切换分组选择的下标。
     *
     * @param adapterCount 适配器总记录数。
     * @param index        指定的下标。
     */
    void changeTabSel(int adapterCount, int index) {
        // Scrolls the interface to the top of page index: spacing times index plus the page's own
        // top, scaled. For example, spacing 10, index 2 and a top of 400 at zoom 1.5 gives 420 *
        // 1.5 = 630px. Nothing happens without a tab config.
        if (confingInterface2.mTab != null) {
            int h = confingInterface2.mGroupSpacing * index;
            h += confingInterface2.mTab.getPagingTop(index);
            int iTop = (int) (h * myUIParam.pcToPhoneZoom);

            myScrollView lvScroll = (myScrollView) mView.findViewById(R.id.list);
            lvScroll.scrollTo(0, iTop);
        }
    }

    /**
     * 在界面线程中通过反射调用ListView的trackMotionScroll滚动列表。
     */
    public void scrollVertical(ListView listView, Activity activity, int y) {
        // Posts the scroll to the UI thread and calls AbsListView's non-public trackMotionScroll
        // through reflection, passing -y as both deltas, so a positive y moves the content up.
        if (listView == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                invokeMethod(listView, "trackMotionScroll", new Object[]{-y, -y}, new Class[]{int.class, int.class});
            }
        });
    }

    /**
     * 反射调用对象（含父类）中声明的方法，找不到或调用失败时返回null。
     */
    public Object invokeMethod(Object obj, String methodName, Object[] args, Class[] paramTypes) {
        // Searches the object's class and each superclass up to, but not including, Object for a
        // declared method with these parameter types. It returns the invoked method's result, or
        // null when obj is null, the method is missing, or the call throws; a void method also
        // returns null.
        if (obj == null) return null;
        Method method = null;
        for (Class clazz = obj.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                method = clazz.getDeclaredMethod(methodName, paramTypes);
                break;
            } catch (NoSuchMethodException | SecurityException e) {
                //继续在父类中查找
            }
        }
        if (method != null) {
            // Needed because the method may be private or hidden; the first matching declaration
            // found walking up from the runtime class is used.
            method.setAccessible(true);
            try {
                return method.invoke(obj, args);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private int dp2px(Context context, float dpValue) {
        // Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 用于列表滑动时刻的事件。
     */
    public class myTabSelListScroll implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {

        }

        /**
         * Here i is the first visible position and i2 the number of visible rows. Each attached
         * row is recolored against the adapter's stored selection, and i is saved as mTabViewIndex
         * for selTabGroup.
         */
        @Override
        public void onScroll(AbsListView absListView, int i, int i2, int i3) {
            ListView listView = (ListView) absListView;
            myAdapter myAdapter = (myAdapter) listView.getAdapter();
            // No adapter means there is nothing to color; the cast also assumes any adapter set on
            // list1 is a myAdapter.
            if (myAdapter == null) return;
            int index = ((myAdapter) absListView.getAdapter()).GetSelItem();

            View itemView = null;
            for (int j = 0; j < i2; j++) {
                itemView = listView.getChildAt(j);
                if (itemView != null) {
                    if (i + j == index) {
                        itemView.setBackgroundColor(myAdapter.GetItemSelColor());
                        if (myAdapter.GetSelItemTextColor() != myAdapter.GetItemTextColor() && itemView instanceof TextView) {
                            TextView txt = (TextView) itemView;
                            txt.setTextColor(myAdapter.GetSelItemTextColor());
                        }
                    } else {
                        itemView.setBackgroundColor(myAdapter.GetItemBackColor());
                        if (myAdapter.GetSelItemTextColor() != myAdapter.GetItemTextColor() && itemView instanceof TextView) {
                            TextView txt = (TextView) itemView;
                            txt.setTextColor(myAdapter.GetItemTextColor());
                        }
                    }
                }
            }
            mTabViewIndex = i;
        }
    }

    /**
     * Keeps the tab highlight in step with the interface scroll position. It only calls
     * selTabGroup and never changeTabSel, so highlighting does not trigger another scroll.
     */
    private class myScrollChange implements myScrollView.OnScrollChangedListener {
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            int ss = mLayoutHeight - dp2px(mContext, 62);
            if (confingInterface2.mTab != null) {
                // The page under the scroll offset t comes from the tab config; the two checks
                // below override it at the edges.
                int index = confingInterface2.mTab.getPagingIndex(t);
                myScrollView lvScroll = (myScrollView) mView.findViewById(R.id.list);
                // At the very top the first page is forced even if the config maps offset 0
                // elsewhere.
                if (lvScroll.getScrollY() == 0) {//滑动到顶部
                    ALog.i("-------------滑动到顶部!");
                    index = 0;
                } else if (lvScroll.getScrollY() + lvScroll.getHeight() - lvScroll.getPaddingTop() - lvScroll.getPaddingBottom() == lvScroll.getChildAt(0).getHeight()) {//滑动到底部
                    ALog.i("-------------滑动到底部!");
                    index = confingInterface2.mPageList.size() - 1;
                }
                selTabGroup(index);
            }
        }
    }

    //选择上方分组事件
    private class tabSelEvent1 implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The tag was set to the header index in createTabTitleView; it highlights the header
            // and then scrolls the interface to that page.
            int index = (int) view.getTag();
            selTabGroup(index);
            changeTabSel(confingInterface2.mPageList.size(), index);
        }
    }

    // 选择分组列表事件
    private class tabSelEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Landscape tab list click: stores the selection, recolors attached rows by comparing
            // each with the clicked row, then scrolls the interface to page i.
            ListView listView1 = (ListView) adapterView;
            myAdapter myAdapter = (myAdapter) listView1.getAdapter();
            myAdapter.SetSelItem(i);

            View itemView = null;
            for (int index = 0; index < listView1.getCount(); index++) {
                itemView = listView1.getChildAt(index);
                if (itemView != null) {
                    if (itemView == view) {
                        itemView.setBackgroundColor(myAdapter.GetItemSelColor());
                        if (myAdapter.GetSelItemTextColor() != myAdapter.GetItemTextColor() && itemView instanceof TextView) {
                            TextView txt = (TextView) itemView;
                            txt.setTextColor(myAdapter.GetSelItemTextColor());
                        }
                    } else {
                        itemView.setBackgroundColor(myAdapter.GetItemBackColor());
                        if (myAdapter.GetSelItemTextColor() != myAdapter.GetItemTextColor() && itemView instanceof TextView) {
                            TextView txt = (TextView) itemView;
                            txt.setTextColor(myAdapter.GetItemTextColor());
                        }
                    }
                }
            }

            changeTabSel(myAdapter.getCount(), i);
        }
    }

    //帮助按钮
    public class helpClick implements View.OnClickListener {
        /**
         * The header button labelled as minimize swaps the big panel for the small floating window
         * and does not change mIndex.
         */
        public void onClick(View v) {
            ALog.i("nextClick:" + mIndex);

            FloatingShow.hideBigWindow();
            FloatingShow.showSmallWindow();
        }
    }

    //保存按钮
    public class saveClick implements View.OnClickListener {
        public void onClick(View v) {
            // Development scripts are saved under sdFilePath and downloaded ones under
            // scriptRootPath, matching the paths selScript loads from.
            String rootPath = Ones.scriptRootPath + "/工程文件/";
            if (Ones.createScript) rootPath = Ones.sdFilePath + "/工程文件/";
            String verStr = MyFileHoop.readFile(rootPath + mScriptName + "/版本号.txt");
            // A missing or empty version file means the script was never downloaded, so there is
            // nothing to save yet.
            if (verStr.equals("")) {
                Util.toastMsg("请先运行脚本,下载脚本后,才能保存更改!", -3000);
                return;
            }
            // The button is disabled while saveViewSetting.save runs on this thread, then
            // re-enabled before the success toast.
            v.setEnabled(false);
            saveViewSetting.save(mScriptName);
            v.setEnabled(true);
            Util.toastMsg("保存界面更改成功!", -3000);
        }
    }

    //支付按钮
    public class payClick implements View.OnClickListener {
        public void onClick(View v) {
            FloatingShow.hideBigWindow();

            if (!AppSessionHelper.isLoggedIn()) {
                Util.toastMsg("请先登录!", -3000);
                return;
            }
        }
    }

    //运行按钮
    public class runClick implements View.OnClickListener {
        public void onClick(View v) {
            // All the gating lives in runScript, so the button label and its behavior come from
            // the same conditions.
            runScript();
        }

        public class buyClick implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Records the shortfall for handler case 5 to settle: price 100 with 70 peas
                // available records 30 before running the non-trial script.
                mPeasPayScript = mPrice - mPeasMax;//插件需要支付额外豌豆
                Ones.scriptTest = "0";  // 试玩标记 清 0
                runScript.run(false);
                dialogInterface.cancel();
            }
        }

        public class payClick implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }

        public class phoneClick implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }
    }

    //查看脚本按钮
    public class debugRunClick implements View.OnClickListener {
        /**
         * Development-mode run: the same start sequence as handler case 4, with no VIP, trial or
         * fee checks.
         */
        public void onClick(View v) {
            ALog.i("-----------debugRunClick");
            new guagua().changeSelScriptName(Ones.gcName);
            configToast.readConfig();
            Util.getCustomResolution();
            runScript.scriptRun();
        }
    }

    /**
     * 返回上一界面。
     */
    public class backClick implements View.OnClickListener {
        public void onClick(View v) {
            // In development mode the back button only minimizes to the small window.
            if (Ones.createScript) {
                FloatingShow.hideBigWindow();
                FloatingShow.showSmallWindow();
                return;
            }

            ALog.i("lastClick:" + mIndex);
            // From the list screen it opens the app's return activity in a new task and hides both
            // floating windows, which leaves the panel entirely.
            if (mIndex == 0) {
                Intent intent = new Intent();
                // The activity is addressed by class name inside the app's own package, and
                // NEW_TASK is needed because the start comes from a non-activity context.
                intent.setClassName(Ones.context.getPackageName(), "com.zaldetec.kaifaban.guagua.activity.ReturnAppActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Ones.context.startActivity(intent);

                FloatingShow.hideBigWindow();
                FloatingShow.hideSmallWindow();
                ALog.i("TAG", "onClick: " + AppConfig.sBrandName);
                return;
            } else if (mIndex == 1) {
                mAgent = "";
                View view = mView.findViewById(R.id.script_fee_state1);
                view.setVisibility(View.GONE);
                loadGame();
                isLoadScriptInfoUi = false;
                return;
            } else if (mIndex == 2) {
                View vRun = mView.findViewById(R.id.script_fee_state1);
                vRun.setVisibility(View.VISIBLE);

                TextView title = (TextView) mView.findViewById(R.id.help);
                title.setText("最小化");
            } else if (mIndex == 3) {
                View vRun = mView.findViewById(R.id.script_fee_state1);
                vRun.setVisibility(View.GONE);

                TextView title = (TextView) mView.findViewById(R.id.help);
                title.setVisibility(View.VISIBLE);
                title.setText("编辑");
            }
            // Only depths 2, 3 and any other value reach this decrement; depths 0 and 1 return
            // earlier.
            mIndex -= 1;
        }
    }


    /**
     * 加载游戏的按钮
     */
    public class loadGameClick implements View.OnClickListener {
        /**
         * Retry target for the list tip; it reruns the whole list load.
         */
        public void onClick(View v) {
            loadGame();
        }
    }

    /**
     * 加载脚本的按钮。
     */
    public class loadScriptClick implements View.OnClickListener {
        /**
         * Retry target for a failed script load; it repeats the server check and the interface
         * download.
         */
        public void onClick(View v) {
            loadScript();
        }
    }

    /**
     * 在后台分段创建界面的线程。
     */
    private final class loadView extends Thread {
        public void run() {
            try {
                myScrollView listView = (myScrollView) mView.findViewById(R.id.list);
                mDiyView = (FrameLayout) listView.findViewById(R.id.list_frame_layout);

                File file = new File(mMyViewPath);
                mFI.myui = new myUI(mDiyView, mContext);
                file.isFile();
                mss = mFI.myui.thread_create_ui_init(mMyNewPath, 0, false);
                for (int i = 0; i < mss.length; i++) {
                    mCreateViewRet = false;
                    Message msg1 = msgHandler.obtainMessage();
                    msg1.arg1 = 8;
                    msg1.arg2 = i;
                    msgHandler.sendMessage(msg1);

                    while (true) {
                        if (mCreateViewRet) {
                            break;
                        }
                        try {
                            Thread.sleep(1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Message msg1 = msgHandler.obtainMessage();
                msg1.arg1 = 9;
                msgHandler.sendMessage(msg1);
            } catch (Exception ex) {
                ALog.i("AAA=" + ex);
                ex.printStackTrace();
            }
        }
    }

    /**
     * 延时100毫秒后发送消息12。
     */
    private final class loadAgent extends Thread {
        public void run() {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Message msg1 = msgHandler.obtainMessage();
            msg1.arg1 = 12;
            msgHandler.sendMessage(msg1);
        }
    }

    /**
     * 用于加载脚本界面的线程
     */
    private final class loadScriptThread extends Thread {
        /**
         * Downloads the script interface on this worker thread and reports 2 (show the main
         * window) or 3 (show a retry tip) to msgHandler, which updates the views on the UI thread.
         */
        public void run() {
            int result = update.getScriptUI(mAdminName, mScriptName) ? 2 : 3;//根据获取脚本UI结果分析

            Message msg = msgHandler.obtainMessage();
            msg.arg1 = result;
            msgHandler.sendMessage(msg);
        }
    }

    public class noBindPhoneClick implements View.OnClickListener {
        /**
         * Declining phone binding just brings the big panel back.
         */
        public void onClick(View v) {
            FloatingShow.showBigWindow();
        }
    }

    public class bindPhoneClick implements View.OnClickListener {
        public void onClick(View v) {
        }
    }

    //不更新，直接运行脚本
    private class updateNOScript implements DialogInterface.OnClickListener {
        /**
         * The lint suppression covers the new Integer call below.
         */
        @SuppressLint("UseValueOf")
        public void onClick(DialogInterface arg0, int arg1) {
            ALog.i("---------updateNOScript");

            // The server's highest version number is read from a per-script text file, and it is
            // stored in Ones.noUpdate only when it is all digits.
            String noUpdate = MyFileHoop.readFile(Ones.scriptRootPath + "/工程文件/" + Ones.gcName + "-服务器最大版本号.txt");
            if (Util.isAllNum(noUpdate))
                Ones.noUpdate = new Integer(noUpdate).intValue();
            new guagua().changeSelScriptName(Ones.gcName);
            configToast.readConfig();
            Util.getCustomResolution();
            FloatingView.mTopApp = mGameName;
            // isUpdate false asks runScript to run the installed version without updating.
            runScript.isUpdate = false;
            runScript.scriptRun();
        }
    }

    private class updateScript implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface arg0, int arg1) {
            ALog.i("-------------:updateScript");
            new guagua().changeSelScriptName(Ones.gcName);
            configToast.readConfig();
            Util.getCustomResolution();
            FloatingView.mTopApp = mGameName;
            // isUpdate true asks runScript to update the script before running it.
            runScript.isUpdate = true;
            runScript.scriptRun();
        }
    }
}
