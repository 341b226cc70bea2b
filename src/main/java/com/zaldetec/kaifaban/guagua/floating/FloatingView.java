/*
 * Shows a draggable floating ball over other apps that stops the running script or opens the main
 * window when tapped, and docks itself as a small icon against a screen edge after sitting still.
 * Touches move the window through WindowManager.updateViewLayout with mParams, so setParams must
 * be called before any touch or docking happens. A background loop ticks about once a second. It
 * warns when the display is rotated while a script runs, and after adsorptionTime*2 idle ticks it
 * posts arg1 1 to msgHandler, so docking runs on the handler's thread. Other code posts arg1 2 to
 * 8 through the static mHandler to change the text, the windows or open a URL, and much of the
 * state is static and shared with FloatingShow, Ones and myEventClick.
 */
package com.zaldetec.kaifaban.guagua.floating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.arouter.log.ALog;
import com.lanberix.assistant.sandbox.data.AppInfo;
import com.renyu.assistant.R;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.UI.myEventClick;
import com.zaldetec.kaifaban.guagua.UI.myUIParam;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;
import com.zaldetec.kaifaban.guagua.guagua;
import com.drasalia.basecommonlib.AppConfig;

import java.lang.reflect.Field;
import java.util.List;

@SuppressLint("HandlerLeak")
public class FloatingView extends LinearLayout {
    public static int screenWidht = 0;
    public static int screenHeight = 0;
    /**
     * 状态栏高度
     */
    public static int statusBarHeight;
    /**
     * 小悬浮窗的参数
     */
    public WindowManager.LayoutParams mParams;
    /**
     * 用于更新小悬浮窗的位置
     */
    public WindowManager windowManager;
    /**
     * 小悬浮窗View
     */
    public static FrameLayout mView;
    public static Context mContext;
    /**
     * Full side of the undocked ball. It is 1.5 times half the layout height; a docked ball uses
     * half of it, both scaled by myUIParam.sizeZoom.
     */
    public static int mViewSize;
    /**
     * True only after adsorptionEdges() has really docked the window; noAdsorptionEdges() clears
     * it again.
     */
    public boolean adsorptionEdges = false;//是否吸附到边角模式中
    /**
     * Counted in loop ticks of about one second each, but the loop docks only when mAdsorptiontime
     * reaches twice this value, so the default of 3 means about 6 seconds.
     */
    public static int adsorptionTime = 3;//多少秒后吸附边缘
    private boolean mRunState = false;//辅助运行中
    private static List<AppInfo> packages;
    private static boolean showRemote = false;//显示远程刷新
    private static long mYouHua = 0;
    /**
     * Static so that code without a reference to the view can post messages; every new instance
     * replaces it with its own msgHandler.
     */
    public static Handler mHandler;
    public static TextView tv1;
    private static int mCountMemory;
    /**
     * Set while a check finds the display upside down or turned left, so that the "direction
     * correct" toast appears only once, on the first check after the rotation returns to 0 or 90.
     */
    private static boolean rotationErr;//手机方向是否错误
    /**
     * Counts stop taps that did not open or hide a window; on the third one openMainWindow asks
     * the big window to stop its run.
     */
    private static int mStopNum = 0;//计算停止按钮点击次数

    public static String mTopApp = "";

    /**
     * Static mContext, mView and tv1 are overwritten here, so the most recently built instance is
     * the one that other code reaches through them.
     */
    public FloatingView(Context context) {
        super(context);
        mContext = getContext();
        mHandler = msgHandler;
        mCountMemory = Util.getTotalMemory();//获取物理内存
        getStatusBarHeight();//计算状态栏高度
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.guagua_floating_view, this);
        ALog.i("yunshouji 100");
        mView = (FrameLayout) findViewById(R.id.small_window_layout);
        // With a layout height of 100 px: viewHeight is 50, mViewSize is 75, and tv1 is placed 15
        // px from the top, 75 px wide and 37 px high.
        viewWidth = mView.getLayoutParams().width / 2;
        viewHeight = mView.getLayoutParams().height / 2;
        mViewSize = (int) (viewHeight * 1.5);
        tv1 = (TextView) mView.findViewById(R.id.textView1);
        tv1.setGravity(Gravity.CENTER);//设置文字居中显示
        tv1.getPaint().setFakeBoldText(true);//设置字体加粗
        ALog.i("yunshouji 101");
        setMyViewRect(tv1, 0, mViewSize / 5, mViewSize, mViewSize / 2);
        ALog.i("yunshouji 102");
        setBackgroundResource(AppConfig.sLargeIcon);
        ALog.i("yunshouji 103");
        // The loop runs until the view is detached from its window.
        adsorptionThread athread = new adsorptionThread();
        mAdsorptionThread = new Thread(athread);
        mAdsorptionThread.start();
        ALog.i("yunshouji 104");
    }

    /**
     * Sets only this view's flag and icon; myEventClick.mRunState is a separate flag that the
     * docking and tap code checks on its own.
     */
    public void setRunState() {
        mRunState = true;
        setBackgroundResource(R.drawable.guagua_xf_stop);
    }

    public void setRunStop() {
        mRunState = false;
        setBackgroundResource(AppConfig.sLargeIcon);
    }

    /**
     * 显示远程睡眠时间fps
     *
     * @param sleep
     */
    private void showRemoteSleep(int sleep) {
        tv1.setTextColor(Color.rgb(255, 255, 255));
        // A sleep of 30 ms gives 33.333332, which the substring cuts to "33.3"; the value keeps
        // one decimal and is not rounded.
        float fps = 1000.0F / sleep;
        String msg = fps + "";
        if (msg.indexOf(".") != -1) {
            msg = msg.substring(0, msg.indexOf(".") + 2);//保留1位小数
        }
        tv1.setText(msg);
    }

    /**
     * 内存占用率显示
     */
    private void showMemory() {
        int mNowMem = Util.getAvailMemory();
        // Integer math gives the free share, and the text shows the used share. For example, 1000
        // free of 4000 gives i = 25, so "75" is shown in white; 80 or more turns red.
        int i = mNowMem * 100 / mCountMemory;
        String f = "" + (100 - i);
        tv1.setText(f);
        if (100 - i < 80) {
            tv1.setTextColor(Color.rgb(255, 255, 255));
        } else {
            tv1.setTextColor(Color.rgb(255, 0, 0));
        }
    }

    static int viewWidth;

    private static int viewHeight;

    private float xDownInScreen;//手指按下时屏幕坐标的x
    private float yDownInScreen;//手指按下时屏幕坐标的y
    private float xInScreen;//手指当前的屏幕坐标x
    private float yInScreen;//手指当前的屏幕坐标y
    private float xInView;//手指按下时小悬浮窗内部坐标x
    private float yInView;//手指按下时小悬浮窗内部坐标y

    /**
     * Set when a touch starts on a docked ball. While a script runs, that first tap only expands
     * the ball and asks for a second tap, so one tap on the small icon cannot stop the script.
     */
    private boolean twoClick = false;//是否第二次点击

    /**
     * 触摸监听
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xInView = event.getX();
                // The status-bar offset is taken off both the in-view and the screen y, so the two
                // offsets cancel in updateViewPosition except for the extra subtraction made
                // there.
                yInView = event.getY() - getStatusBarHeight();
                xDownInScreen = event.getRawX();
                yDownInScreen = event.getRawY() - getStatusBarHeight();
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();
                // Undocking happens on every press, so a drag always starts from the full-size
                // ball.
                if(adsorptionEdges) {
                    noAdsorptionEdges();
                    twoClick = true;
                }else{
                    twoClick = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();
                // 手指移动的时候更新小悬浮窗的位置
                if (Math.abs(xDownInScreen - xInScreen) > 2 || Math.abs(yDownInScreen - yInScreen) > 2) {
                    updateViewPosition();
                }
                break;
            case MotionEvent.ACTION_UP:
                // 如果手指离开屏幕时，xDownInScreen和xInScreen相差不到3，且yDownInScreen和yInScreen相差不到3，则视为触发了单击事件。
                if (Math.abs(xDownInScreen - xInScreen) < 3 && Math.abs(yDownInScreen - yInScreen) < 3) {
                    if(twoClick && mRunState){
                        Util.toastMsg("再点一次停止运行脚本!");
                    }else{
                        openMainWindow();
                    }
                }
                break;
        }
        return true;
    }

    @Override
    protected void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);
        // Re-runs the edge test with the new display width and height, so a docked ball moves to
        // the matching edge after rotation.
        if (adsorptionEdges) {
            adsorptionEdges();
        }

        //处理脚本手机方向错误问题
        MyFileHoop.readFile(Ones.sdFilePath + "/工程文件/用户配置/触摸方式.txt");
        WindowManager wm = windowManager;
        // ROTATION_0 and ROTATION_180 set orientation 1, and 90 and 270 set 0. The numeric checks
        // below are the same Surface constants 0 to 3, and the noPointChangeDirection arguments
        // also depend on whether the stored device width exceeds its height.
        int rotation = wm.getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0: //正常
                Ones.mScreenOrient = 1;
                break;
            case Surface.ROTATION_90: //向右翻转90度
                Ones.mScreenOrient = 0;
                break;
            case Surface.ROTATION_180: //上下颠倒
                Ones.mScreenOrient = 1;
                break;
            case Surface.ROTATION_270: //左翻转
                Ones.mScreenOrient = 0;
                break;
        }
        guagua g = new guagua();
        if (rotation == 0) {
            if (Ones.devWidth > Ones.devHeight) {//判断分辨率高宽是否符合正常方向
                g.noPointChangeDirection(0, 1);
            } else {
                g.noPointChangeDirection(1, 0);
            }
        } else if (rotation == 1) {
            if (Ones.devWidth > Ones.devHeight) {//判断分辨率高宽是否符合正常方向
                g.noPointChangeDirection(1, 1);
            } else {
                g.noPointChangeDirection(0, 0);
            }
        } else if (rotation == 2) {
            if (Ones.devWidth > Ones.devHeight) {//判断分辨率高宽是否符合正常方向
                g.noPointChangeDirection(0, 1);
            } else {
                g.noPointChangeDirection(1, 0);
            }
        } else if (rotation == 3) {
            if (Ones.devWidth > Ones.devHeight) {//判断分辨率高宽是否符合正常方向
                g.noPointChangeDirection(1, 1);
            } else {
                g.noPointChangeDirection(0, 0);
            }
        }
    }

    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
    }

    /**
     * The loop compares itself against this field, so clearing it is the stop signal; volatile
     * makes the change visible to the loop thread.
     */
    private volatile Thread mAdsorptionThread;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already started a loop, so this only starts a new one when the view
        // is attached again after a detach has cleared the field.
        if (mAdsorptionThread == null) {
            mAdsorptionThread = new Thread(new adsorptionThread());
            mAdsorptionThread.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The field is cleared before the interrupt, so the sleeping loop wakes, logs the
        // interruption, and then fails its while test and ends.
        Thread t = mAdsorptionThread;
        mAdsorptionThread = null;
        if (t != null) {
            t.interrupt();
        }
    }

    private static boolean mLeftLayout = true;//是否吸附到左边
    /**
     * Idle ticks since the last move or undock; it keeps counting past the trigger value, so
     * docking is tried only once until a move resets it.
     */
    public static int mAdsorptiontime;//吸附边缘计时

    private final class adsorptionThread extends Thread {
        @Override
        public void run() {
            // The Runnable is run by a wrapper Thread, and currentThread() is that wrapper, which
            // is the object stored in mAdsorptionThread.
            while (Thread.currentThread() == mAdsorptionThread) {
                WindowManager wm = windowManager;
                int rotation = wm.getDefaultDisplay().getRotation();
                if(Ones.emulator && Build.VERSION.SDK.equals("19") && Build.BRAND.equals("huawei")){
                    if(rotation!=Surface.ROTATION_90&&rotation!=Surface.ROTATION_270){
                        MyFileHoop.writeFile(Ones.sdFilePath + "/工程文件/模拟器类型.pz", "叶子猪横屏",false);
                    }else{
                        MyFileHoop.writeFile(Ones.sdFilePath + "/工程文件/模拟器类型.pz", "叶子猪竖屏",false);
                    }
                }
                // Checks every third tick, and only when an activity exists, the device is not an
                // emulator, and a script is running by either flag.
                if(Ones.activity!=null&&mJiShi%3==0&&!Ones.emulator) {//判断运行时手机方向是否正常
                    if (mRunState || myEventClick.mRunState) {
                        if (rotation == Surface.ROTATION_0) {//正常
                            if (rotationErr) {
                                rotationErr = false;
                                Util.toastMsg("方向正确\n可以正常运行");
                            }
                        } else if (rotation == Surface.ROTATION_90) {//向右翻转90度
                            if (rotationErr) {
                                rotationErr = false;
                                Util.toastMsg("方向正确\n可以正常运行");
                            }
                        } else if (rotation == Surface.ROTATION_180) {//上下颠倒
                            Util.toastMsg("手机方向上下颠倒\n请更改手机方向");
                            rotationErr = true;
                        } else if (rotation == Surface.ROTATION_270) {//左翻转
                            Util.toastMsg("手机方向上下颠倒\n请更改手机方向");
                            rotationErr = true;
                        }
                    }
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                    ALog.i("-----暂停错误-----");
                }
                // mJiShi is static, so several views share one tick count.
                mJiShi++;
                // The timer advances only while the ball is undocked and FloatingShow reports the
                // small window as shown.
                if (!adsorptionEdges && FloatingShow.smallWindow != null && FloatingShow.mSmallWindowShow) {
                    // This runs on the loop thread, so docking is handed to msgHandler rather than
                    // changing the window here.
                    if (mAdsorptiontime == adsorptionTime * 2) {
                        Message msg = msgHandler.obtainMessage();
                        msg.arg1 = 1;
                        msgHandler.sendMessage(msg);
                        // The handler sets adsorptionEdges only when adsorptionEdges() actually
                        // docks the window.
                    }
                    mAdsorptiontime++;
                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    public final Handler msgHandler = new Handler() {
        @SuppressLint("ShowToast")
        @Override
        public void handleMessage(Message msg) {
            // Only arg1 selects the action; arg2 and obj carry the case's value, and obj must have
            // the type each case casts it to, or the cast throws.
            switch (msg.arg1) {
                case 1:
                    adsorptionEdges();//吸附窗口
                    break;
                case 2:
                    FloatingShow.updateBigWidow((String) msg.obj);
                    break;
                case 3:
                    FloatingShow.setResolution((String) msg.obj);//设置分辨率
                    int p = msg.arg2;
                    break;
                case 4://显示远程内存
                    // While remote mode is on (case 5), local memory updates are ignored until
                    // case 6 turns it off.
                    if (!showRemote)
                        showMemory();
                    break;
                case 5://显示远程刷新
                    showRemote = true;
                    showRemoteSleep(msg.arg2);
                    break;
                case 6://显示当前使用内存
                    showRemote = false;
                    showMemory();
                    break;
                case 7:
                    FloatingShow.moveSmallWindow(msg.arg2, (Integer) msg.obj);
                    break;
                case 8://打开网址
                    Util.openURL((String) msg.obj);
                    break;
            }
        }
    };

    /**
     * 吸附边缘
     */
    @SuppressLint("NewApi")
    private void adsorptionEdges() {
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        int imgBg = AppConfig.sSmallIcon;
        boolean docked = false;
        ALog.i("吸附边缘:x=" + (mParams.x) + "y=" + (mParams.y) + "w=" + width + "h=" + height);

        // Edges are tested in order left, right, top, bottom, and only the first match docks. The
        // left and right cases keep y, and the top and bottom cases keep x.
        if (mParams.x <= 3) {//靠左吸附
            docked = true;
            mParams.x = 0;
            mParams.width = mViewSize / 2;
            mParams.height = mViewSize / 2;
        } else if (mParams.x + mViewSize >= width - 3) {//靠右吸附
            docked = true;
            mParams.x = width - mViewSize / 2;
            mParams.width = mViewSize / 2;
            mParams.height = mViewSize / 2;
        } else if (mParams.y <= 3) {//靠上吸附
            docked = true;
            mParams.y = 0;
            mParams.width = mViewSize / 2;
            mParams.height = mViewSize / 2;
            imgBg = AppConfig.sSmallIcon;
        } else if (mParams.y + mViewSize + statusBarHeight >= height - 3) {//靠下吸附
            docked = true;
            mParams.y = height - mViewSize / 2;
            mParams.width = mViewSize / 2;
            mParams.height = mViewSize / 2;
            imgBg = AppConfig.sSmallIcon;
        }
        // If the small window is not shown, mParams has still been changed in memory but the
        // window is not updated and adsorptionEdges stays false.
        if (docked) {
            if (FloatingShow.smallWindow != null && FloatingShow.mSmallWindowShow) {
                ALog.i("吸附边缘1:x=" + (mParams.x) + "y=" + (mParams.y) + "w=" + width + "h=" + height);
                if (myEventClick.mRunState) {
                    FloatingShow.smallWindow.setBackgroundResource(R.drawable.guagua_xf_stop);
                } else {
                    FloatingShow.smallWindow.setBackgroundResource(imgBg);
                }
                // The zoom is applied after the half-size values are set, so a docked side is
                // mViewSize / 2 * sizeZoom.
                mParams.width = (int) (mParams.width * myUIParam.sizeZoom);
                mParams.height = (int) (mParams.height * myUIParam.sizeZoom);
                windowManager.updateViewLayout(FloatingShow.smallWindow, mParams);
                adsorptionEdges = true;
                setMyViewRect(tv1, 0, 0, mParams.width, mParams.height);
            }
        }
    }

    /**
     * 更新小悬浮窗在屏幕中的位置。
     */
    private void updateViewPosition() {
        // Puts the window's top-left corner so the finger keeps the same offset inside the ball
        // that it had at the press.
        mParams.x = (int) (xInScreen - xInView);
        // The visible-frame top is subtracted here once more, after it was already taken from both
        // y values.
        mParams.y = (int) (yInScreen - yInView) - getStatusBarHeight();
        windowManager.updateViewLayout(this, mParams);
        mAdsorptiontime = 0;//每次移动时吸附计时都清零
    }

    private static int mJiShi = 0;


    /**
     * 取消吸附边缘
     */
    private void noAdsorptionEdges() {
        // Restores the full size, mViewSize * sizeZoom, and resets the timer so the ball waits the
        // full delay again before re-docking.
        mParams.width = mViewSize;
        mParams.height = mViewSize;
        mParams.width = (int) (mParams.width * myUIParam.sizeZoom);
        mParams.height = (int) (mParams.height * myUIParam.sizeZoom);
        mAdsorptiontime = 0;
        if (myEventClick.mRunState) {
            FloatingShow.smallWindow.setBackgroundResource(R.drawable.guagua_xf_stop);
        } else {
            this.setBackgroundResource(AppConfig.sLargeIcon);
        }
        windowManager.updateViewLayout(this, mParams);
        adsorptionEdges = false;
        setMyViewRect(tv1, 0, mViewSize / 5, mViewSize, mViewSize / 2);
    }

    /** Stops the running script, as a tap on the ball does. */
    public static void stopScript() {
        new guagua().stopRun(0);
    }

    /**
     * 打开窗口
     */
    private void openMainWindow() {
        // A tap while this view is marked running always stops the script. If a script has been
        // created, the icon also resets and the stop count clears.
        if (mRunState) {
            guagua g = new guagua();
            g.stopRun(0);//停止脚本
            mStopNum++;
            if (Ones.createScript) {
                setRunStop();
                mStopNum = 0;
            }
        }
        ALog.i("---------:selCreate=" + Ones.selCreateScript + ",createScript=" + Ones.createScript);
        // When a created script is selected, the tap either stops it or opens the big window. When
        // another script is selected, the tap hides the ball. With no created script, it stops or
        // opens by myEventClick.mRunState.
        if (Ones.createScript) {//有没有创建过
            if (Ones.selCreateScript) {//判断运行的脚本是否是创建脚本
                ALog.i("------:mRunState:" + myEventClick.mRunState);
                if (myEventClick.mRunState) {
                    guagua g = new guagua();
                    g.stopRun(0);//停止脚本
                    mStopNum++;
                } else {
                    FloatingShow.createBigWindow(mContext);
                    mStopNum = 0;
                }
            } else {
                FloatingShow.hideSmallWindow();
                mStopNum = 0;
            }
        } else {
            if (myEventClick.mRunState) {
                guagua g = new guagua();
                g.stopRun(0);//停止脚本
                mStopNum++;
            } else {
                FloatingShow.createBigWindow(mContext);
                mStopNum = 0;
            }
        }

        // A third counted stop tap falls through to the big window's own stop routine, if that
        // window exists, and then resets the count.
        if (mStopNum > 2)
            if (FloatingShow.bigWindow != null) {
                ALog.i("测试：openMainWindow");
                FloatingShow.bigWindow.outRunStop();
                mStopNum = 0;
            }
    }

    /**
     * The parent must give MarginLayoutParams, or the cast throws; only the left and top margins
     * are set.
     */
    public void setMyViewRect(View v, int x, int y, int width, int height) {
        final ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(x, y, 0, 0);
        v.setLayoutParams(layoutParams);
    }

    /**
     * 用于获取状态栏的高度。
     *
     * @return 返回状态栏高度的像素值。
     */
    private int getStatusBarHeight() {
        // The reflected internal dimension is read once and cached in the static field; on failure
        // it stays 0 and the lookup is tried again on the next call.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The returned offset is the visible-frame top of FloatingScreenTitle's check view, or 0
        // when that view is absent, not the cached status-bar height.
        if (FloatingScreenTitle.mCheckFullScreenView != null) {
            Rect rect = new Rect();
            //测量实际显示大小
            FloatingScreenTitle.mCheckFullScreenView.getWindowVisibleDisplayFrame(rect);
            return rect.top;
        } else {
            return 0;
        }
    }

    /**
     * 获取整个屏幕尺寸可见
     *
     * @return
     */
    public Rect getFullShowScreen() {
        Rect frame = new Rect();
        frame.top = 0;
        frame.left = 0;
        frame.right = 0;
        frame.bottom = 0;
        // Without the check view the caller gets an all-zero Rect, so callers must treat a zero
        // size as "not measured".
        if (FloatingScreenTitle.mCheckFullScreenView != null) {
            //测量实际显示大小
            FloatingScreenTitle.mCheckFullScreenView.getWindowVisibleDisplayFrame(frame);
            return frame;
        } else {
            return frame;
        }
    }

    private void getRunApp() {}


}
