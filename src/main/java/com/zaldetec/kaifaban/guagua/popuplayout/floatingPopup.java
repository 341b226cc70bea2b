/*
 * Shows one view as a floating window on top of a full-screen background window, both added
 * through one shared WindowManager. createPopupViewWindow first closes any earlier pair, then adds
 * the background, fits the requested size to the screen and centres the view. A click on the
 * background calls close, which removes both windows and clears their cached layout params. All
 * state is static, so only one popup pair exists at a time.
 */
package com.zaldetec.kaifaban.guagua.popuplayout;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.renyu.assistant.R;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.floating.MyToastMsg;

//--------------------------------------------------------------------------------
//浮动窗口
//--------------------------------------------------------------------------------
public class floatingPopup {
	private static View mView;
	private static View mBackView;
	private static WindowManager mWindowManager = null;
	private static WindowManager.LayoutParams imagePopupViewParams = null;
	private static WindowManager.LayoutParams backPopupViewParams = null;
	
	public static void createPopupViewWindow(View view, int pw, int ph) {
		// 先将所有的弹出窗口关闭
		close();
		
		// The background is added before the view, so the view, which has the same window type and
		// is added later, is stacked above it.
		createBackground(view.getContext());
		
		mView = view;
		WindowManager windowManager = getWindowManager(view.getContext());
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		
		// A width of 0 or over 90% of the screen falls back to a default: on a 1080x1920 portrait
		// screen pw becomes 972, and on a 1920x1080 landscape screen it becomes 1344 (70%).
		if (pw == 0 || pw > (screenWidth*9)/10) {
			pw = (screenWidth*9)/10;
			if (screenWidth > screenHeight)
				pw = (screenWidth*7)/10;
		}
		// For height the defaults are swapped: a 1920-high portrait screen gives 1344 (70%), and a
		// 1080-high landscape screen gives 972 (90%).
		if (ph == 0 || ph > (screenHeight * 9)/10) {
			ph = (screenHeight * 7)/10;
			if (screenWidth > screenHeight)
				ph = (screenHeight * 9)/10;
		}

		// The params are rebuilt only after close has set them to null, so a new size takes effect
		// only on a fresh popup.
		if (imagePopupViewParams == null) {
			imagePopupViewParams = new WindowManager.LayoutParams();
			imagePopupViewParams.type = Ones.floatingType;
			imagePopupViewParams.format = PixelFormat.RGBA_8888;
			imagePopupViewParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			imagePopupViewParams.gravity = Gravity.LEFT | Gravity.TOP;
			
			// This centres the popup, e.g. (1080 - 972) / 2 = 54 px from the left.
			imagePopupViewParams.x = (screenWidth - pw)/2;
			imagePopupViewParams.y = (screenHeight - ph) / 2;
			
			imagePopupViewParams.width = pw;
			imagePopupViewParams.height = ph;
		}
		
		windowManager.addView(view, imagePopupViewParams);
		MyToastMsg.setDraw();
	}
	
	/**
	 * This does nothing until getWindowManager has run once. The background and the view are
	 * removed separately, and each is nulled so a second call skips it.
	 */
	public static void close() {
		if (mWindowManager != null) {
			if (mBackView != null) {
				mWindowManager.removeView(mBackView);
				backPopupViewParams = null;
				mBackView = null;
			}
			
			if (mView != null) {
				mWindowManager.removeView(mView);
				imagePopupViewParams = null;
				mView = null;
			}
		}
	}
	
	// 创建背景
	private static void createBackground(Context context) {
		// A new background view is inflated on each call, and clicking it closes the whole popup.
		mBackView = LayoutInflater.from(context).inflate(R.layout.guagua_floating_interface, null);
		mBackView.setOnClickListener(new backClick());
		
		WindowManager windowManager = getWindowManager(context);
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		
		if (backPopupViewParams == null) {
			backPopupViewParams = new WindowManager.LayoutParams();
			backPopupViewParams.type = Ones.floatingType;
			backPopupViewParams.format = PixelFormat.RGBA_8888;
			backPopupViewParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			backPopupViewParams.gravity = Gravity.LEFT | Gravity.TOP;
			
			backPopupViewParams.x = 0;
			backPopupViewParams.y = 0;
			backPopupViewParams.width = screenWidth;
			backPopupViewParams.height = screenHeight;
		}
		
		windowManager.addView(mBackView, backPopupViewParams);
	}
	
	// 单击背景
	private static class backClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			close();
		}
    }

	/**
	 * The manager is cached from the first context passed and reused for every later call.
	 */
	public static WindowManager getWindowManager(Context context) {
		if (mWindowManager == null) {
			mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}
		return mWindowManager;
	}
}
