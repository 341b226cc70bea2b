/*
 * Creates, shows, hides and removes the app's overlay windows through one shared WindowManager: a
 * small icon, a big panel, a translucent full-screen guide layer, a pay panel, a help toolbar and
 * popup images. Each window and its LayoutParams sit in static fields, and a null field means that
 * window is not created. The icon is hidden by shrinking it to 1x1 at the origin and saving its
 * old bounds in mSmallRect. The big panel is hidden by detaching it, with mBigWindowShow recording
 * which state it is in. Methods that call mWindowManager directly need an earlier getWindowManager
 * call to have cached it. The class also reports memory use and keeps two return-value slots for
 * UI callbacks.
 */
package com.zaldetec.kaifaban.guagua.floating;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.example.arouter.log.ALog;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.UI.myEventRun;
import com.zaldetec.kaifaban.guagua.UI.myUIParam;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.confing.confingInterface2;
import com.zaldetec.kaifaban.guagua.file.Log;
import com.zaldetec.kaifaban.guagua.floating.PopupImage.popupImage;
import com.zaldetec.kaifaban.guagua.floating.PopupImage.popupStruct;
import com.zaldetec.kaifaban.guagua.floating.pager.HelpActivity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class FloatingShow {

	/**
	 * Maps a point in design coordinates to overlay pixels. The design size is screenZoomWidth x
	 * screenZoomHeight, or devWidth x devHeight when either zoom value is not positive. Each axis
	 * is scaled by the device side minus its two margins, divided by the design side. Example:
	 * device 1080x1920, zoom 1280x720, all margins 0: wb = 1920/1280 = 1.5, so mX = 100 becomes
	 * 150. The margins are then added, and in portrait the point is turned a quarter turn.
	 */
	static int[]XiuZhengXY(int mX,int mY)
	{
		WindowManager wm = FloatingShow.getWindowManager(Ones.context);
		int curWidth  = wm.getDefaultDisplay().getWidth();
		int curHeight = wm.getDefaultDisplay().getHeight();
		
		// Falls back to the device size when no zoom size has been set.
		int width = Ones.screenZoomWidth;
		int height= Ones.screenZoomHeight;
		if(Ones.screenZoomWidth <= 0 || Ones.screenZoomHeight <= 0){
			width = Ones.devWidth;
			height= Ones.devHeight;
		}
		// Swaps the sides so that width is the longer one, matching sw, which is made the long
		// device side below.
		if(height > width)//横
		{
			int iTemp = width;
			width = height;
			height = iTemp;
		}
		//--------------------------------
		int sw = Ones.devWidth;
		int sh = Ones.devHeight;
		
		float wb,hb; //缩放比例
		// The long device side always goes with the design width, whether the device values are
		// given in portrait or landscape.
		if(Ones.devHeight > Ones.devWidth){
			sw = Ones.devHeight;
			sh = Ones.devWidth;
			wb = (float)(Ones.devHeight - Ones.screenZoom_left - Ones.screenZoom_right)/(float)width;
			hb = (float)(Ones.devWidth - Ones.screenZoom_top - Ones.screenZoom_bottom)  /(float)height;
		}else{
			wb = (float)(Ones.devWidth  - Ones.screenZoom_left - Ones.screenZoom_right) /(float)width;
			hb = (float)(Ones.devHeight - Ones.screenZoom_top  - Ones.screenZoom_bottom)/(float)height;
		}
		ALog.i("--------------:wb="+wb+",hb="+hb);
		// Only positive values are scaled. -1 centres the icon on the axis, and -2 places it so
		// that half the icon runs past the far edge. Zero and any other negative value pass
		// through unscaled.
		if(mX > 0)   mX = (int)((float)mX * wb);
		else if(mX == -1)   mX = (int)(sw - FloatingView.mViewSize)/2;
		else if(mX == -2)   mX = (int)(sw - FloatingView.mViewSize/2);
		
		if(mY > 0)   mY = (int)((float)mY * hb);
		else if(mY == -1)   mY = (int)(sh - FloatingView.mViewSize)/2;
		else if(mY == -2)   mY = (int)(sh - FloatingView.mViewSize/2);
		
		//--------------------------------
		ALog.i("--------------:mX="+mX+",mY="+mY+",left="+Ones.screenZoom_left+",top="+Ones.screenZoom_top);
		// The margins are added after scaling, so the -1 and -2 placements are shifted by them as
		// well.
		mX += Ones.screenZoom_left;
		mY += Ones.screenZoom_top;
		ALog.i("--------------:mX="+mX+",mY="+mY);
		// In portrait the design x becomes screen y, and x is measured back from the right edge.
		// Example: curWidth 1080, mX 100, mY 200, icon size 100: y = 100 and x = 1080 - (200 + 50)
		// = 830.
		if(curWidth < curHeight){//竖屏
			int tem = mY;
			mY = mX;
			mX = curWidth - (tem + FloatingView.mViewSize/2);
		}
		ALog.i("--------------:mX="+mX+",mY="+mY+",height="+FloatingView.mViewSize);
		return new int[]{mX,mY};
	}
	/**
	 * Cached by the first getWindowManager call and never replaced. Later Contexts passed in are
	 * ignored.
	 */
	private static WindowManager mWindowManager;
	private static ActivityManager mActivityManager;
	public static FloatingInterface bigWindow;
	public static FloatingView smallWindow;
	/**
	 * Holds at most one window. createNewWindow only fills slot 0.
	 */
	public static FloatingInterface[] newWindows;//每个新建窗口
	public static FloatingGuide[] floatingOutsideWindow;//大悬浮窗外的运动框
	public static FloatingPay  payWindow;
	public static LayoutParams smallWindowParams;
	public static LayoutParams bigWindowParams;
	public static LayoutParams[] floatingOutsideWindowParams;
	public static LayoutParams payWindowParams;
	public static LayoutParams[] newWindowParams;
	//帮助页的工具栏
	public static FloatingHelpMain helpMainWindow = null;
	public static LayoutParams    helpMainWindowParams = null;
	/**
	 * Holds the icon's saved bounds while it is hidden. left and top keep x and y, but right and
	 * bottom keep width and height, not corner coordinates.
	 */
	private static Rect mSmallRect = new Rect();//smallWindowParams的x,y,w,h
	/**
	 * Read and written only through the accessors at the end of the class. The int pair is
	 * synchronized and the string pair is not.
	 */
	private static int    CCallUIReturn_int = 0;//悬浮窗控件监听返回值
	private static String CCallUIReturn_string = "";//悬浮窗控件监听返回值


	/**
	 * 创建小悬浮窗(浮标)
	 */
	public static void createSmallWindow(Context context) {
		ALog.i("沙盒A000，createSmallWindow context =   "+context);
		// A second call re-shows a hidden icon instead of adding a second view.
		if(smallWindow != null){
			ALog.i("沙盒A000，createSmallWindow smallWindow  ");
			showSmallWindow();
			return;
		}
		try{
			ALog.i("沙盒A111，createSmallWindow   ");
			// This call also fills the mWindowManager cache that hideSmallWindow and
			// showSmallWindow rely on.
			final WindowManager wm = getWindowManager(context);
			int screenHeight = wm.getDefaultDisplay().getHeight();
			int x = myUIParam.minFloatingInitX;
			int y = myUIParam.minFloatingInitY;
			if(smallWindow == null){
				ALog.i("沙盒A222，createSmallWindow   ");
				smallWindow = new FloatingView(context);
				// removeSmallWindow keeps smallWindowParams, so re-creating the icon brings it
				// back at its last position and size.
				if(smallWindowParams == null){
					ALog.i("yunshouji 110");
					ALog.i("沙盒A3，createSmallWindow   ");
					smallWindowParams = new LayoutParams();
					smallWindowParams.type = Ones.floatingType;
					smallWindowParams.format = PixelFormat.RGBA_8888;
					smallWindowParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
					smallWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
					smallWindowParams.width = FloatingView.mViewSize;
					smallWindowParams.height= FloatingView.mViewSize;
					// A negative initial x or y puts the icon at the left edge, halfway down the
					// display.
					if(x < 0 || y < 0){
						ALog.i("沙盒A5，createSmallWindow   ");
						x = 0;
						y = screenHeight / 2;
					}else{
						ALog.i("沙盒A4，createSmallWindow   ");
					}
					smallWindowParams.x = x;
					smallWindowParams.y = y;
					ALog.i("沙盒A4222222222，createSmallWindow  smallWindowParams width =  "+smallWindowParams.width);
				}
				ALog.i("yunshouji 111");
				smallWindow.setParams(smallWindowParams);
				ALog.i("yunshouji 112");
				wm.addView(smallWindow, smallWindowParams);
				ALog.i("yunshouji 113");
			}
			// The big panel is built and detached at once, so a later showBigWindow only has to
			// re-add it with its stored params. It is created with FloatingView.mContext, not the
			// Context passed in.
			if(bigWindow == null){
				ALog.i("沙盒A6，createSmallWindow   ");
				ALog.i("yunshouji 114");
				createBigWindow(FloatingView.mContext);
				hideBigWindow();
				ALog.i("yunshouji 115");
			}
			// Creates the full-screen title view only once, guarded inside
			// createScreenTitleWindow.
			createScreenTitleWindow(context);
			ALog.i("yunshouji 116");
		}catch(Throwable localThrowable1){
			localThrowable1.printStackTrace();
			ALog.i("沙盒A6，createSmallWindow localThrowable1 =  "+localThrowable1.getMessage());
		}
	}

	public static void removeSmallWindow(Context context) {
		if (smallWindow != null) {
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(smallWindow);
			// If the icon is hidden, its saved bounds go back into the params before the view is
			// dropped. This makes the next create start at the pre-hide size and position, with
			// mSmallWindowShow true again.
			if(!mSmallWindowShow){
				mSmallWindowShow = true;
				smallWindowParams.x      = mSmallRect.left;
				smallWindowParams.y      = mSmallRect.top;
				smallWindowParams.width  = mSmallRect.right;
				smallWindowParams.height = mSmallRect.bottom;
			}
			smallWindow = null;
		}
	}

	public static boolean mSmallWindowShow = true;
	/**
	 * Hides without detaching the view. The mSmallWindowShow guard stops a second hide from
	 * overwriting the saved bounds with the 1x1 values.
	 */
	public static void hideSmallWindow(){
		if(smallWindow!=null && mSmallWindowShow){
			ALog.i("Tag沙盒 hideSmallWindow");
			mSmallWindowShow = false;
			mSmallRect.left = smallWindowParams.x;
			mSmallRect.top  = smallWindowParams.y;
			mSmallRect.right = smallWindowParams.width;
			mSmallRect.bottom= smallWindowParams.height;
			smallWindowParams.x = 0;
			smallWindowParams.y = 0;
			smallWindowParams.width = 1;
			smallWindowParams.height= 1;
			mWindowManager.updateViewLayout(smallWindow, smallWindowParams); 
		}
	}

	public static void showSmallWindow(){
		ALog.i("沙盒Aoo1，showSmallWindow   ");
		ALog.i("沙盒0，showSmallWindow smallWindow = "+smallWindow+";mSmallWindowShow="+mSmallWindowShow);
		// Does the reverse of hideSmallWindow, and only when the icon is hidden, so the saved
		// bounds are applied once.
		if(smallWindow!=null && !mSmallWindowShow){
			mSmallWindowShow = true;
			smallWindowParams.x      = mSmallRect.left;
			smallWindowParams.y      = mSmallRect.top;
			smallWindowParams.width  = mSmallRect.right;
			smallWindowParams.height = mSmallRect.bottom;
			mWindowManager.updateViewLayout(smallWindow, smallWindowParams); 
			ALog.i("沙盒11，showSmallWindow smallWindow = "+smallWindow+";mSmallWindowShow="+mSmallWindowShow);
			ALog.i("沙盒11，smallWindowParams.x："+smallWindowParams.x+" == smallWindowParams.y:"+smallWindowParams.y+" == smallWindowParams.width:"+smallWindowParams.width+" == smallWindowParams.height："+smallWindowParams.height);
			ALog.i("沙盒Aoo2222，showSmallWindow   ");
		}
	}
	/**
	 * 移动浮标位置
	 * @param mX -1 屏幕中间,-2 屏幕右边
	 * @param mY -1 屏幕中间,-2 屏幕下边
	 */
	public static void moveSmallWindow(int mX,int mY){
		// Without an icon the move is dropped. It is not stored for later.
		if(smallWindow == null) return;
		WindowManager wm = FloatingShow.getWindowManager(FloatingView.mContext);
		int curWidth  = wm.getDefaultDisplay().getWidth();
		int curHeight = wm.getDefaultDisplay().getHeight();
		// -1/-2 are resolved here against the current display and the icon's present size. That
		// result replaces the XiuZhengXY value for its axis.
		int[] XY = XiuZhengXY(mX,mY);
		if(mX == -1)   XY[0] = (curWidth - smallWindowParams.width)/2;
		else if(mX == -2)   XY[0] = (curWidth - smallWindowParams.width);
		if(mY == -1)   XY[1] = (curHeight - smallWindowParams.height)/2;
		else if(mY == -2)   XY[1] = (curHeight - smallWindowParams.height); 
		mX = XY[0]; mY = XY[1];
		// While the icon is hidden, only the saved bounds are moved. It stays 1x1 until
		// showSmallWindow puts it at the new spot.
		if(mSmallWindowShow)
		{
			smallWindowParams.x = mX;
			smallWindowParams.y = mY;
			mWindowManager.updateViewLayout(smallWindow, smallWindowParams); 
		}else{
			mSmallRect.left = mX;
			mSmallRect.top  = mY;
		}
	}
	
	//大号悬浮窗
	public static void createBigWindow(Context context) {
		// An existing panel is only re-shown. The sizing below runs only for a new one.
		if (bigWindow != null) {
			ALog.i("TAG", "沙盒异常后createBigWindow: bigWindow!=null ");
			showBigWindow();
			return;
		}
		ALog.i("TAG", "==========================createBigWindow=========================");
		WindowManager windowManager = getWindowManager(context);
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		if (bigWindow == null) {
			ALog.i("TAG", "沙盒异常后createBigWindow 22: bigWindow ==null ");
			try {
				bigWindow = new FloatingInterface(context);
				if(bigWindow.mWindow != null){
					bigWindow.mWindow.loadEvent.length();
				}
				// Params are built once per panel. removeBigWindow nulls them, so only a rebuild
				// recomputes them, and hide and show reuse them.
				if (bigWindowParams == null) {
					ALog.i("TAG", "沙盒异常后createBigWindow 333");
					bigWindowParams = new LayoutParams();
					bigWindowParams.type = Ones.floatingType;
					bigWindowParams.format = PixelFormat.RGBA_8888;
					bigWindowParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL;
					bigWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
					// Layout type 1 sizes the panel from the display. Example: 2400x1080 landscape
					// gives 65% by 90% = 1560x972, centred at x = 1200 - 780 = 420 and y = 540 -
					// 486 = 54. Other types use the panel's own viewWidth and viewHeight.
					if(Ones.MainfloatingShowType == 1){
						if(screenWidth > screenHeight){//横屏
							bigWindowParams.width = screenWidth*65/100;
							bigWindowParams.height= screenHeight*9/10;
							bigWindow.setLandscapeLayout(bigWindowParams.width,bigWindowParams.height);
						}else{//竖屏
							// In portrait the width comes from the configured window width plus 2,
							// scaled by pcToPhoneZoom, plus 10dp. The height is 70% of the
							// display.
							bigWindowParams.width = (int)(((float)(confingInterface2.mWin.width)+2.f)*myUIParam.pcToPhoneZoom)+Util.dp2px(context, 10);
							bigWindowParams.height= screenHeight*7/10;
							bigWindow.setVerticalscreenLayout(bigWindowParams.width,bigWindowParams.height);
						}
						bigWindowParams.x = (int) ((screenWidth /2) - (bigWindowParams.width /2));
						bigWindowParams.y = (int) ((screenHeight/2) - (bigWindowParams.height/2));
					}else{
						bigWindowParams.width = bigWindow.viewWidth;
						bigWindowParams.height= bigWindow.viewHeight;
						bigWindowParams.x = (int) ((screenWidth /2) - (bigWindow.viewWidth /2));
						bigWindowParams.y = (int) ((screenHeight/2) - (bigWindow.viewHeight/2));
					}
				}
				{//
					// In layout type 1 the guide layer is added before the big panel each time the
					// panel is built.
					if(Ones.MainfloatingShowType == 1){
						createFloatingOutsideWindow(context,3);
					}
				}

				windowManager.addView(bigWindow, bigWindowParams);
				MyToastMsg.setDraw();
				ALog.i("TAG", "沙盒异常后createBigWindow 444");
				
			} catch (Throwable localThrowable1) {
				localThrowable1.printStackTrace();
			}
		}else{
			ALog.i("TAG", "沙盒异常后createBigWindow 5555");
		}
	}
	
	public static void removeBigWindow(Context context) {
		
		if (bigWindow != null) {
			// The configured close event runs before the view is detached and the fields cleared.
			if(bigWindow.mWindow != null && bigWindow.mWindow.closeEvent.length() > 0){
				myEventRun.run(bigWindow.mWindow.closeEvent,bigWindow.mWindow.id);
			}
			// A hidden panel has already been detached by hideBigWindow, so removeView is called
			// only for one still attached.
			if(mBigWindowShow){
				WindowManager windowManager = getWindowManager(context);
				windowManager.removeView(bigWindow);
			}
			bigWindowParams = null;
			bigWindow = null;
		}
		if(Ones.MainfloatingShowType == 1){
			if( floatingOutsideWindow != null){
				removeFloatingOutsideWindow(context);
			}
		}
		// Reset so that the next panel created counts as shown. hideBigWindow and showBigWindow
		// key off this flag.
		mBigWindowShow = true;//原来的显示后移除表示原来是显示的  

	}

	public static boolean mBigWindowShow = true;
	public static void hideBigWindow(){
		// The panel is detached, but bigWindow and bigWindowParams are kept for showBigWindow. In
		// layout type 1 the guide layer is removed with it.
		if(bigWindow!=null && bigWindow.mContext!=null && mBigWindowShow){
			mBigWindowShow = false;
			getWindowManager(bigWindow.mContext).removeView(bigWindow);
			if(Ones.MainfloatingShowType == 1){
				if( floatingOutsideWindow != null){
					if(bigWindow != null){//防止窗口未创建成功就执行一次
						removeFloatingOutsideWindow(bigWindow.mContext);
					}
				}
			}
		}
	}
	public static void showBigWindow(){
		// Acts only on a hidden panel. It re-adds the panel with its stored params, then
		// drawBigWindow recomputes them for the current orientation.
		if(!mBigWindowShow && bigWindow.mContext!=null){
			try{
				ALog.i("TAG", "==========================showBigWindow=========================");
				{//
					if(Ones.MainfloatingShowType == 1){
						createFloatingOutsideWindow(bigWindow.mContext,3);
					}
				}
				WindowManager windowManager = getWindowManager(bigWindow.mContext);
				windowManager.addView(bigWindow, bigWindowParams);
				mBigWindowShow = true;
				drawBigWindow();//显示的时候重新初始化参数
				MyToastMsg.setDraw();
			}catch(Throwable localThrowable1){
				localThrowable1.printStackTrace();
				Util.toastMsg("显示悬浮窗异常,请重启app再次尝试!",-3000);
			}
		}
	}
	
	/**
	 * Type 0 re-centres the attached panel at its own view size with updateViewLayout. Type 1 is
	 * handed to drawBigWindow1.
	 */
	public static void drawBigWindow(){//重新显示一次
		if(Ones.MainfloatingShowType == 1){
			drawBigWindow1();
			return;
		}
		if(bigWindow != null){
			int screenWidth  = mWindowManager.getDefaultDisplay().getWidth();
			int screenHeight = mWindowManager.getDefaultDisplay().getHeight();
			bigWindowParams.x = (int) ((screenWidth/2) - (bigWindow.viewWidth/2));
			bigWindowParams.y = (int) ((screenHeight/2) - (bigWindow.viewHeight/2));
			bigWindowParams.width = bigWindow.viewWidth;
			bigWindowParams.height = bigWindow.viewHeight;
			mWindowManager.updateViewLayout(bigWindow, bigWindowParams); 
			mBigWindowShow = true;
		}
	}
	
	/**
	 * Recomputes the type-1 size for the present orientation. Portrait example: display 1080x2400,
	 * window width 600, zoom 1.5 and 10dp = 30: width = 602 * 1.5 + 30 = 933, height = 1680, x =
	 * 540 - 466 = 74, y = 1200 - 840 = 360.
	 */
	public static void drawBigWindow1(){
		ALog.i("TAG", "==========================drawBigWindow1=========================");
		if(bigWindow != null){
			int screenWidth  = mWindowManager.getDefaultDisplay().getWidth();
			int screenHeight = mWindowManager.getDefaultDisplay().getHeight();
			
			if(screenWidth > screenHeight){//横屏
				bigWindowParams.width = screenWidth*65/100;
				bigWindowParams.height= screenHeight*9/10;
				bigWindow.setLandscapeLayout(bigWindowParams.width,bigWindowParams.height);
			}else{//竖屏
				bigWindowParams.width = (int)(((float)(confingInterface2.mWin.width)+2.f)*myUIParam.pcToPhoneZoom)+Util.dp2px(bigWindow.mContext, 10);
				bigWindowParams.height= screenHeight*7/10;
				bigWindow.setVerticalscreenLayout(bigWindowParams.width,bigWindowParams.height);
			}
			bigWindowParams.x = (int) ((screenWidth /2) - (bigWindowParams.width /2));
			bigWindowParams.y = (int) ((screenHeight/2) - (bigWindowParams.height/2));
			ALog.i("drawBigWindow1", 
					"screenWidth:"+screenWidth+
					"\n == screenHeight:"+screenHeight+
					"\n == bigWindowParams.x:"+bigWindowParams.x+
					"\n == bigWindowParams.y:"+bigWindowParams.y+
					"\n == bigWindowParams.width:"+bigWindowParams.width+
					"\n == bigWindowParams.height:"+bigWindowParams.height);
			{//
				// The guide layer is rebuilt so that its full-screen size follows the new
				// orientation.
				if(Ones.MainfloatingShowType == 1 && floatingOutsideWindow != null){
					if(bigWindow != null){//防止窗口未创建成功就执行一次
						removeFloatingOutsideWindow(bigWindow.mContext);
						createFloatingOutsideWindow(bigWindow.mContext,3);
						ALog.i("drawBigWindow1", "== Ones.MainfloatingShowType");
					}
				}
			}
			ALog.i("drawBigWindow1", "== !!!!!!!!Ones.emulator");
			// The new params are applied by detaching and re-adding the view, so the panel must
			// already be attached. showBigWindow calls this right after addView.
			mWindowManager.removeView(bigWindow); 
			mWindowManager.addView(bigWindow, bigWindowParams);
			mBigWindowShow = true;
		}
	}
	
	public static boolean isWindowShowing() {
		// Also true while either window exists but is hidden.
		return smallWindow != null || bigWindow != null;
	}
	
	public static WindowManager getWindowManager(Context context) {
		if (mWindowManager == null) {
			// "window" is the Context.WINDOW_SERVICE key.
			mWindowManager = (WindowManager)context.getSystemService("window");
		}
		return mWindowManager;
	}

	private static ActivityManager getActivityManager(Context context) {
		if (mActivityManager == null) {
			mActivityManager = (ActivityManager)context.getSystemService("activity");
		}

		return mActivityManager;
	}
	/**
	 * Returns memory in use as a whole-number percent string. The first line of /proc/meminfo is
	 * cut at "MemTotal:", and all non-digits are stripped to get kB. Available bytes are divided
	 * by 1024 to get kB. Example: total 4000000 kB and available 1000000 kB give 75%. An
	 * IOException returns a fixed label. Parse or substring errors are not caught.
	 */
	public static String getUsedPercentValue(Context context) {
		try {
			String dir = "/proc/meminfo";
			
			FileReader fr = new FileReader(dir);
			BufferedReader br = new BufferedReader(fr, 2048);
			String memoryLine = br.readLine();
			memoryLine = memoryLine.substring(memoryLine.indexOf("MemTotal:"));
			br.close();

			long totalMemorySize = (long) Integer
					.parseInt(memoryLine.replaceAll("\\D+", ""));
			
			long availableSize = getAvailableMemory(context) / 1024;
			
			int percent = (int) ((totalMemorySize - availableSize) / (float) totalMemorySize * 100);
			
			return percent + "%";
		} catch (IOException e) {
			e.printStackTrace();
			return "悬浮窗";
		}
	}

	private static long getAvailableMemory(Context context) {
		ActivityManager.MemoryInfo localMemoryInfo = new ActivityManager.MemoryInfo();
		getActivityManager(context).getMemoryInfo(localMemoryInfo);
		// availMem is in bytes, which is why the caller divides by 1024.
		return localMemoryInfo.availMem;
	}
	public static void updateBigWidow(String mWindowName){//更新大悬浮
		if (bigWindow != null) {
			// A hidden panel is re-attached first, so removeBigWindow detaches an attached view
			// before the rebuild.
			if(!mBigWindowShow){//显示时记下了窗口大小和坐标,此处需要显示后更新.
				showBigWindow();
			}
			removeBigWindow(FloatingView.mContext);
		}
		createBigWindow(FloatingView.mContext);
		// After the rebuild, layout type 0 hides the icon, and any other type shows it.
		if(Ones.MainfloatingShowType == 0){
			hideSmallWindow();
		}else{
			showSmallWindow();
		}
	}
	//根据分辨率缩放对应控件xy
	public static void setResolutionSmall(){
		// Scales the icon position by sizeZoom, for example x = 100 at 1.5 becomes 150. A hidden
		// icon is left as it is, so its saved bounds are not scaled.
		if(smallWindow!=null && mSmallWindowShow){
			smallWindowParams.x = (int)(smallWindowParams.x*myUIParam.sizeZoom);
			smallWindowParams.y = (int)(smallWindowParams.y*myUIParam.sizeZoom);
			mWindowManager.updateViewLayout(smallWindow, smallWindowParams); 
		}
	}
	public static void setResolution(String mWindowName){//根据分辨率更新大悬浮
		boolean bigWindowWasShown = true;
		if (bigWindow != null) {
			// A hidden big window is re-hidden after the
			// rebuild, and only then is the icon rescaled.
			if(!mBigWindowShow){//显示时记下了窗口大小和坐标,此处需要显示后更新.
				showBigWindow();
				bigWindowWasShown = false;
			}
			removeBigWindow(FloatingView.mContext);
		}
		// The rebuild reads the display and config again, because removeBigWindow nulled
		// bigWindowParams.
		createBigWindow(FloatingView.mContext);
		// If the panel was visible, it stays visible and the icon is hidden when shown.
		if(bigWindowWasShown){
			if(mSmallWindowShow){
				hideSmallWindow();
			}
		}else{
			hideBigWindow();
			setResolutionSmall();
		}
	}
	
	//创建新的窗口缓存
	public static void createNewWindow(String mWindowName){
		WindowManager windowManager = getWindowManager(FloatingView.mContext);
		int screenWidth  = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		// Builds the extra window only once. Later calls do nothing while it exists, and a failure
		// resets the array so a later call can try again.
		if(newWindows == null){
			try {
				newWindows = new FloatingInterface[1];
				newWindows[0] = new FloatingInterface(FloatingView.mContext);
				if(newWindows[0].mWindow != null){
					newWindows[0].mWindow.loadEvent.length();
				}
				if (newWindowParams == null){
					newWindowParams = new LayoutParams[1];
					newWindowParams[0] = new LayoutParams();
					// Centred on the display using the window's own view size. No flags are set,
					// unlike the other overlays.
					newWindowParams[0].x = (int)( (screenWidth /2) - (newWindows[0].viewWidth /2) );
					newWindowParams[0].y = (int)( (screenHeight/2) - (newWindows[0].viewHeight/2) );
					newWindowParams[0].type = Ones.floatingType;
					newWindowParams[0].format = PixelFormat.RGBA_8888;
					newWindowParams[0].gravity = Gravity.LEFT | Gravity.TOP;
					newWindowParams[0].width = newWindows[0].viewWidth;
					newWindowParams[0].height= newWindows[0].viewHeight;
				}
				windowManager.addView(newWindows[0], newWindowParams[0]);
			}catch(Throwable localThrowable1){
				localThrowable1.printStackTrace();
				newWindows = null;
			}
		}
	}
	
	public static void createFloatingOutsideWindow(Context context,int runSpeed){//运动框
		ALog.i("TAG", "=========================="+"创建大悬浮框"+"========================= + "+runSpeed);
		// Any existing layer is replaced, and the guide index restarts at 0.
		if(floatingOutsideWindow != null){
			removeFloatingOutsideWindow(context);
		}
		FloatingGuide.mGuideIndex = 0;
		WindowManager windowManager = getWindowManager(context);
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		int width;
		int height;
		// Each branch leaves height equal to the device side that matches the display's current
		// width, so the layer at (0,0) covers the display in its current orientation. Example:
		// devWidth 1920, devHeight 1080 in landscape gives width 1080 and height 1920, so the
		// window is 1920x1080.
		if(screenHeight > screenWidth){//当前是竖屏
			if(Ones.devWidth > Ones.devHeight){//程序设置横屏
				width = Ones.devWidth;
				height= Ones.devHeight;
			}else{//竖屏
				width = Ones.devHeight;
				height= Ones.devWidth;
			}
		}else{//横屏
			if(Ones.devWidth > Ones.devHeight){//横屏
				width = Ones.devHeight;
				height= Ones.devWidth;
			}else{//竖屏
				width = Ones.devWidth;
				height= Ones.devHeight;
			}
		}
		
		floatingOutsideWindow = new FloatingGuide[1];
		floatingOutsideWindowParams = new LayoutParams[1];
		// Run speed 4 is passed as 3, and other speeds pass unchanged.
		floatingOutsideWindow[0] = new FloatingGuide(context, height, width, 0, 24, runSpeed==4?3:runSpeed);
		floatingOutsideWindowParams[0] = new LayoutParams();
		floatingOutsideWindowParams[0].type = Ones.floatingType;
		floatingOutsideWindowParams[0].alpha = 0.2f;
		floatingOutsideWindowParams[0].format = PixelFormat.RGBA_8888;
		floatingOutsideWindowParams[0].flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
		floatingOutsideWindowParams[0].gravity = Gravity.LEFT | Gravity.TOP;
		floatingOutsideWindowParams[0].x = 0;
		floatingOutsideWindowParams[0].y = 0;
		floatingOutsideWindowParams[0].width = height;
		floatingOutsideWindowParams[0].height= width;
		windowManager.addView(floatingOutsideWindow[0], floatingOutsideWindowParams[0]);
		MyToastMsg.setDraw();
	}
	public static void removeFloatingOutsideWindow(Context context) {
		if (floatingOutsideWindow != null) {
			WindowManager windowManager = getWindowManager(context);
			ALog.i("--------------removeFloatingOutsideWindow"+windowManager);
			// Only slot 0 is ever filled, and both arrays are cleared together.
			for(int i = 0;i < 1;i ++){
				if(floatingOutsideWindow[i] != null){
					windowManager.removeView(floatingOutsideWindow[i]);
				}
			}
			floatingOutsideWindow = null;
			floatingOutsideWindowParams = null;
		}
	}

	public static void createPayWindow(Context context){
		// Any existing pay panel is replaced.
		if (payWindow != null) {
			removePayWindow(context);
		}
		WindowManager windowManager = getWindowManager(context);
		int screenWidth  = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		// In landscape the size comes from the device values, with the longer side always as
		// width. In portrait the display size is used.
		if(screenWidth > screenHeight){//横屏
			screenWidth  = Ones.devHeight;
			screenHeight = Ones.devWidth;
			if(Ones.devWidth > Ones.devHeight){//程序也是横屏
				screenWidth  = Ones.devWidth;
				screenHeight = Ones.devHeight;
			}
		}

		if (payWindow == null) {
			payWindow = new FloatingPay(context);
			if (payWindowParams == null) {
				payWindowParams = new LayoutParams();
				payWindowParams.type = Ones.floatingType;
				payWindowParams.format = PixelFormat.RGBA_8888;
				payWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
				// Example: landscape device 1920x1080 gives width 1248. If dp2px(320) is 960, then
				// x = 960 - 624 = 336 and y = 540 - 480 = 60.
				if(screenWidth > screenHeight){//横屏
					payWindowParams.width = screenWidth*65/100;
					payWindowParams.height= Util.dp2px(context, 320);
				}else{//竖屏
					payWindowParams.width = (int)(((float)(confingInterface2.mWin.width)+2.f)*myUIParam.pcToPhoneZoom)+Util.dp2px(context, 10);
					payWindowParams.height= Util.dp2px(context, 320);
				}
				
				payWindowParams.x = (int) ((screenWidth/2) - (payWindowParams.width/2));
				payWindowParams.y = (int) ((screenHeight/2) - (payWindowParams.height/2));
			}
			windowManager.addView(payWindow, payWindowParams);
			MyToastMsg.setDraw();
		}
	}
	
	public static void removePayWindow(Context context) {
		if (payWindow != null) {
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(payWindow);
			payWindowParams = null;
			payWindow = null;
		}
	}
	/**
	 * Unlike createPayWindow, this uses the live display size and adds 2 to the config width as an
	 * int before scaling.
	 */
	public static void drawPayWindow(Context context){//重新显示一次
		if(payWindow != null){
			int screenWidth  = mWindowManager.getDefaultDisplay().getWidth();
			int screenHeight = mWindowManager.getDefaultDisplay().getHeight();
			if(screenWidth > screenHeight){//横屏
				payWindowParams.width = screenWidth*65/100;
				payWindowParams.height= Util.dp2px(context, 320);
			}else{//竖屏
				payWindowParams.width = (int)((float)(confingInterface2.mWin.width+2)*myUIParam.pcToPhoneZoom)+Util.dp2px(context, 10);
				payWindowParams.height= Util.dp2px(context, 320);
			}

			payWindowParams.x = (int) ((screenWidth/2) - (payWindowParams.width/2));
			payWindowParams.y = (int) ((screenHeight/2) - (payWindowParams.height/2));
			// On an emulator the params are updated in place. Otherwise the panel is detached and
			// re-added, so it must be attached.
			if(Ones.emulator){
				mWindowManager.updateViewLayout(payWindow, payWindowParams);
			}else{
				mWindowManager.removeView(payWindow); 
				mWindowManager.addView(payWindow, payWindowParams);
			}
		}
	}
	
	//=========================================================帮助页的透明窗口处理
	public static void createPopupImageWindow(Context context,String cardImg,int x,int y,int width,int height,int popId){
		// Removing any popup with the same id first keeps at most one entry per id. Note that a
		// popId of -1 clears every popup.
		removePopupImageWindow(context,popId);
		WindowManager wManager = getWindowManager(context);
		FloatingPopupImage popWindow;//气泡提示
		LayoutParams mPopLayout;
		//气泡提示
		mPopLayout = new LayoutParams();
		popWindow  = new FloatingPopupImage(context,cardImg,popId,mPopLayout);
		mPopLayout.type = Ones.floatingType;
		mPopLayout.format = PixelFormat.RGBA_8888;
		// NOT_TOUCHABLE lets touches pass through the popup to whatever is underneath.
		mPopLayout.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
		mPopLayout.gravity = Gravity.LEFT | Gravity.TOP;
		mPopLayout.width = width;
		mPopLayout.height= height;
		mPopLayout.x = x;
		mPopLayout.y = y;
		wManager.addView(popWindow, mPopLayout);
		
		// Registered so that removePopupImageWindow can find it by id later.
		popupImage.mListStruct.add(new popupStruct(popWindow,mPopLayout,popId));
	}
	
	public static void removePopupImageWindow(Context context,int popId){
		for(int i=0; i<popupImage.mListStruct.size(); i++)
		{
			// A popId of -1 matches every entry. Null entries are skipped but stay in the list.
			if(popupImage.mListStruct.get(i) != null && 
					(popId == -1 || popId == popupImage.mListStruct.get(i).id)){
				WindowManager wManager = getWindowManager(context);
				wManager.removeView(popupImage.mListStruct.get(i).window);
				popupImage.mListStruct.remove(i);
				// Stepping back one keeps the index on the entry that moved into slot i after the
				// removal.
				i-=1;
				try{
					// Blocks the calling thread for 200 ms after each popup removed.
					Thread.sleep(200);
				}catch (InterruptedException localInterruptedException){
					localInterruptedException.printStackTrace();
				}
			}
		}
	}
	public static void createHelpMainWindow(Context context,int id){
		// In portrait the help opens as an activity instead of an overlay. FLAG_ACTIVITY_NEW_TASK
		// lets Ones.context start it even when it is not an Activity.
		if(!getScrreenCross(context)){
			HelpActivity.mHelpId = id;
			Intent intent = new Intent(Ones.context,HelpActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Ones.context.startActivity(intent);
			return;
		}
		if (helpMainWindow != null) {
			removeHelpMainWindow(context);
		}
		WindowManager windowManager = getWindowManager(context);
		// The names are swapped, so the constructor and params get display width then display
		// height, making a layer that covers the whole display.
		int screenWidth  = windowManager.getDefaultDisplay().getHeight();
		int screenHeight = windowManager.getDefaultDisplay().getWidth();
		if (helpMainWindow == null) {
			helpMainWindow = new FloatingHelpMain(context,screenHeight,screenWidth,id);
			if (helpMainWindowParams == null) {
				helpMainWindowParams = new LayoutParams();
				helpMainWindowParams.type = Ones.floatingType;
				helpMainWindowParams.format = PixelFormat.RGBA_8888;
				helpMainWindowParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
				helpMainWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
				helpMainWindowParams.x = 0;
				helpMainWindowParams.y = 0;
				helpMainWindowParams.width = screenHeight;
				helpMainWindowParams.height= screenWidth;
			}
			windowManager.addView(helpMainWindow, helpMainWindowParams);
		}
		MyToastMsg.setDraw();
	}
	public static void removeHelpMainWindow(Context context) {
		if (helpMainWindow != null) {
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(helpMainWindow);
			helpMainWindow = null;
			helpMainWindowParams = null;
			// Closing the overlay also finishes any open help activity and clears its static
			// reference.
			if(HelpActivity.mThis != null){
				HelpActivity.mThis.finish();
				HelpActivity.mThis = null;
			}
		}
	}
	
	//---------------------------------------------- 全屏操作提示
	public static void createScreenTitleWindow(Context context){
		// A second call does nothing while the title view exists.
		if( null==FloatingScreenTitle.mCheckFullScreenView ){
			FloatingScreenTitle.create(context);
		}
	}

	public static boolean getScrreenCross(Context context){//true横屏
		WindowManager wm =FloatingShow.getWindowManager(context);
		int w = wm.getDefaultDisplay().getHeight();
		int h = wm.getDefaultDisplay().getWidth();
		// True when display width is at least its height, so a square display counts as landscape.
		return !(w > h);
	}
	
	//=========================================================
	public static String getCCallUIReturn_string() {
		return CCallUIReturn_string;
	}

	/**
	 * Not synchronized. Storing null waits up to 30 x 10 ms, but only while the slot already holds
	 * null. After that it logs and stores null anyway.
	 */
	public static void setCCallUIReturn_string(String cCallUIReturn_string) {
		if(cCallUIReturn_string == null)
		{
			for(int i=0; i<30 && CCallUIReturn_string==null; i++){
				try{Thread.sleep(10);}catch(InterruptedException e){e.printStackTrace();}
			}
			if(CCallUIReturn_string == null)
				Log.writePrompt("---------setCCallUIReturn_string=null");
		}
		CCallUIReturn_string = cCallUIReturn_string;
	}

	/**
	 * Shares the class lock with the setter, so a read can run during the setter's wait slices.
	 */
	public static synchronized int getCCallUIReturn_int() {
		return CCallUIReturn_int;
	}

	public static synchronized void setCCallUIReturn_int(int cCallUIReturn_int) {
		// Same wait for -9, up to 300 ms. The class lock is released while waiting, so other
		// getters and setters can run meanwhile.
		if(cCallUIReturn_int == -9)
		{
			for(int i=0; i<30 && CCallUIReturn_int==-9; i++){
				try{FloatingShow.class.wait(10);}catch(InterruptedException e){e.printStackTrace();}
			}
			if(CCallUIReturn_int == -9)
				Log.writePrompt("---------setCCallUIReturn_int=-9");
		}
		// The value is stored even if the slot still holds -9 after the wait.
		CCallUIReturn_int = cCallUIReturn_int;
	}
}
