/*
 * A ScrollView that consumes every touch it receives and decides in onInterceptTouchEvent whether
 * to take events away from its children. The static scroll flag is shared by all instances and is
 * public, so other code can set it. While that flag is non-zero, move events are not fed to this
 * view's own scrolling. Scroll position changes are forwarded to one optional listener.
 */
package com.zaldetec.kaifaban.guagua.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class myScrollView extends ScrollView {
	public static int scroll = 0;
	
	private float downY = 0;
	
	private OnScrollChangedListener onScrollChangedListener;
	
	public myScrollView(Context context) {
		super(context);
	}

	public myScrollView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}
	
	public myScrollView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}
	
	public void setOnScrollListener(OnScrollChangedListener onScrollChangedListener) {
		this.onScrollChangedListener = onScrollChangedListener;
	}
	
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollChangedListener != null) {
			onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
		}
	}
	
	public interface OnScrollChangedListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}
	
	public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
		boolean touchDispace;

		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			super.onTouchEvent(motionEvent);
			downY = motionEvent.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves scroll this view only while scroll is 0 and are never intercepted; this early
			// return also skips the reset of scroll below.
			if (scroll==0) {
				super.onTouchEvent(motionEvent);
			}
			touchDispace = false;
			return touchDispace;
		case MotionEvent.ACTION_UP:
			super.onTouchEvent(motionEvent);
			//如果当前scroll为0，则代表没有地方处理MMY_ACTION_UP事件，下面的按钮就收不到ACTION_UP事件
			if (scroll==0) {
				
				float upY = motionEvent.getRawY();
				// A release more than 10 raw pixels above or below the press is taken from the
				// children, so they do not treat the drag as a click.
				if(Math.abs(upY - downY) > 10){
					//移动距离超过10像素则拦截
					return true;
				}
				
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			super.onTouchEvent(motionEvent);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			break;
		case MotionEvent.ACTION_POINTER_UP:
			break;
		default:
			break;
		}
		
		scroll = 0;
		return false;// 设置是否拦截子视图的事件,TRUE为拦截
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		super.onTouchEvent(ev);
		return true;// 设置是否拦截子视图的事件,TRUE为拦截
	}
}
