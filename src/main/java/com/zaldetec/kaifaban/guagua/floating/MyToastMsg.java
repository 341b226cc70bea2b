/*
 * Shows a text tip as a floating overlay window that hides itself after a timeout. toastMsg builds
 * or reuses the static TextView label and sizes and places it, either automatically or from the
 * screen fractions that SetTipWindow stores. It then adds the label through the WindowManager or
 * updates its layout. The first successful show starts toastThread, which counts m_i up to timer
 * in 10 ms steps and then posts arg1=1 so msgHandler hides the label. Each later toastMsg resets
 * m_i, restarting the countdown; label, layout params and settings are static and shared by all
 * instances.
 */
package com.zaldetec.kaifaban.guagua.floating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.example.arouter.log.ALog;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.UI.myUIParam;
import com.zaldetec.kaifaban.guagua.UI.myView;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.confing.configToast;
import com.zaldetec.kaifaban.guagua.popuplayout.layout_corner;

@SuppressLint("HandlerLeak")
public class MyToastMsg {
	/**
	 * Receives the countdown thread's arg1=1 message and hides the label on this handler's thread.
	 */
	private final Handler msgHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 1:
				hideToasgMsg();
				break;
			}
		}
	};
    static WindowManager mWindowManager;
    static LayoutParams mLayoutParams;
    static TextView label;
    /**
     * True until the first successful addView; it decides between adding the view plus starting
     * the countdown thread, or only updating the layout.
     */
    static boolean m_ones = true;
    /**
     * Milliseconds elapsed since the current tip was shown; written by toastMsg and the countdown
     * thread under the class lock.
     */
    static int m_i;
    /**
     * Text size divided by pcToPhoneZoom, taken when the label is built and used for line height
     * and bottom margin.
     */
    static int size;

    //共用变量
    public static float s_x = -1;
    /**
     * Together with s_x, these hold position and size as fractions of the screen; -1 means unset,
     * and while any of the four is -1, toastMsg lays the tip out automatically.
     */
    public static float s_y = -1;
    public static float s_w = -1;
    public static float s_h = -1;
    /**
     * In toastMsg, mode 1 takes height from s_h, mode 2 takes width from s_w, mode 3 sizes both
     * from the text, and any other value uses both fractions.
     */
    public static int adaption = 0;    //0:不自适应,1:表示只自适应高度,2:表示只自适应宽度,3:表示两者都自适应
    /**
     * When set, the next toastMsg rebuilds the label and adds it again, so it lands above other
     * overlays.
     */
    public static boolean m_draw = false;  
	public static void setDraw(){
		m_draw = true;
	}
    
    //toast公共参数
    public static String backColor = "RGB(0,0,0)";
    public static int rounded = 0;               //设置圆角半径，0表示方角悬浮窗
    public static float alpha = 0.7f;            //设置透明度
    public static String textColor = "RGB(255,255,255)";
    public static int textSize = 14;
    /**
     * Display time in ms, shared with the countdown thread; toastMsg replaces it only with values
     * strictly between 100 and 36000000.
     */
    public static int timer = 3000;
    
	@SuppressLint("UseValueOf")
	public static void SetTipWindow(int x,int y,int w,int h,String backImage,String color,int _textSize,int _alpha){
		// Needs a label from an earlier toastMsg, otherwise the call does nothing. An x of -2
		// reloads the stored config and redraws the current text through the reserved reset
		// message.
		if (label == null) return;
		if (x == -2){       //重置
			configToast.readConfig();
			new MyToastMsg().toastMsg( "_恢复到默认配置!", 2000);
			return;
		}
		WindowManager windowManager = FloatingShow.getWindowManager(Ones.context);
		int w_w = windowManager.getDefaultDisplay().getWidth();  
        int w_h = windowManager.getDefaultDisplay().getHeight();
        int tempX;
        int tempW;
        // With a zoom size set, coordinates are read against that size: in landscape as given, in
        // portrait rotated. For example, zoom 1280x720 with x=100, y=200 becomes x=720-200=520,
        // y=100 on a 720x1280 screen, with w and h swapped; a -1 stays -1.
        if (Ones.screenZoomWidth > 0 && Ones.screenZoomHeight > 0){
        	if (w_w > w_h){
        		w_w = Ones.screenZoomWidth;
        		w_h = Ones.screenZoomHeight;
        	}else{
        		tempX = y;
        		y = x;
        		x = (tempX == -1) ? -1 : Ones.screenZoomHeight - tempX;
        		w_w = Ones.screenZoomHeight;
        		w_h = Ones.screenZoomWidth;
        		tempW = h;
        		h = w;
        		w = tempW;
        	}
        }
        
        // Each given value becomes a screen fraction; -1 keeps the stored fraction.
        if (x != -1 )
        	s_x = ((float) x / w_w);
        if (y != -1)
        	s_y = ((float) y / w_h);
        if (w != -1)
        	s_w = ((float) w / w_w);
        if (h != -1)
        	s_h = ((float) h / w_h);
        if (!backImage.equals("")){
			myView m_MyView = new myView();
			m_MyView.SetBackImage(label.getContext(),label,backImage);
		}
		if (!color.equals("")){
			int ncolor = Util.getColor(color);
			if (ncolor != 0) label.setTextColor(ncolor);
		}
		if (_textSize > 1 && _textSize < 100)
			label.setTextSize(_textSize * myUIParam.sizeZoom);
		// _alpha is a transparency percent: 30 gives alpha (100-30)*0.01=0.7.
		if (_alpha != -1) 
			alpha = (100 - new Integer(_alpha).intValue()) * 0.01f;
		
        // Converts the fractions back to pixels for the current screen and applies them; layout
        // errors are ignored.
        x = (int) (w_w * s_x);
        y = (int) (w_h * s_y);
        w = (int) (w_w * s_w);
        h = (int) (w_h * s_h);
        mLayoutParams.x = x;
        mLayoutParams.y = y;
        mLayoutParams.width = w;
        mLayoutParams.height = h;
        try{
        	mLayoutParams.alpha = alpha;
        	mWindowManager.updateViewLayout(label, mLayoutParams);
        }catch(Throwable t){ return; }
	}

	public void toastMsg( String msg, int timer1 ){
		if (msg == null) return;
		if (msg.length() < 1) return;
		// 1 reuses the stored timer and 0 becomes 35999999 ms, just inside the bound so it is
		// stored; other values outside the range leave the stored timer unchanged, and only the
		// stored timer drives the countdown.
		if (timer1 == 1) 
			timer1 = timer;
		if (timer1 == 0)
			timer1 = 35999999;
		if (timer1 > 100 && timer1 < 36000000)
			timer = timer1;
		// Turns literal backslash-r backslash-n sequences in the text into a real line break.
		String m = msg.replace("\\r\\n", "\r\n");
		// Rebuilds the label on first use or after setDraw; the old view is removed first so the
		// new one can be added on top.
		if (label == null || m_draw){
			if (label != null){
				ALog.i("---------更新toast悬浮窗到为最上层悬浮窗-----------");
				mWindowManager.removeView( label );
			}
			label = new TextView(Ones.context);
			myView m_MyView = new myView();
			m_MyView.SetBackImage(label.getContext(),label,backColor);
			label.setTextSize(textSize * myUIParam.sizeZoom);
			label.setTextColor(Util.getColor(textColor));
			label.setGravity(Gravity.CENTER);
			label.setId(2000);
			label.setOnClickListener(
				new LabelClickListener()
			);
			if (rounded > 0)
				if (Util.getColor(backColor) != 0)
					layout_corner.setTipRounded(label,rounded,Util.getColor(backColor));
			size = (int)(label.getTextSize() / myUIParam.pcToPhoneZoom);
		}
        if (mWindowManager == null){
        	mWindowManager = (WindowManager) Ones.context.getSystemService(Context.WINDOW_SERVICE);
        }
		if( mLayoutParams == null)
		{
	        mLayoutParams = new LayoutParams();
	        mLayoutParams.type = Ones.floatingType;
	        mLayoutParams.format = PixelFormat.RGBA_8888;
	        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
	        mLayoutParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL|LayoutParams.FLAG_NOT_FOCUSABLE;
		}
        label.setVisibility(View.VISIBLE);
		// The reserved reset text keeps the label's current text and only recomputes the layout
		// with it.
		if (m.equals("_恢复到默认配置!")){     //特殊信息，取消显示
			m = label.getText().toString();
		}else
			label.setText( m );

		// Text width in pc units plus a 4 unit margin, scaled back to pixels below.
		int w = (int)(label.getPaint().measureText(m)/myUIParam.pcToPhoneZoom) + 4;
        int w_w = mWindowManager.getDefaultDisplay().getWidth();  
        int w_h = mWindowManager.getDefaultDisplay().getHeight();
        int x,y,w1,h;
        // Automatic layout caps the width at half the screen and gives one line height per wrapped
        // row plus one per newline, with a minimum of two lines. The tip is centred horizontally
        // and raised two text sizes above the bottom. For example, on a 1080 wide screen a 1200 px
        // text gives 1200/540=2, so 3 lines at 540 px.
        if( s_x == -1 || s_y == -1 || s_w == -1 || s_h == -1 ){
        	int w_1 = (int)(w * myUIParam.pcToPhoneZoom);
        	int h_1 = (int)((size + 4) * myUIParam.pcToPhoneZoom);
        	if(w_1 > w_w/2){
        		h = ((int)( w_1 / (w_w/2) )+1) * h_1;
        		w1 = w_w/2;
        	}else{
        		h = h_1;
        		w1 = w_1;
        	}
        	int position = 0;
        	while(position!=-1){
        		position = m.indexOf("\n",position);
        		if(position==-1)   		//没有了
        			break;
        		h += h_1;
        		position++;
        	}
        	if( h < h_1 * 2 )
        		h = h_1 * 2;
    		x = (w_w - w1)/2;
        	y = w_h -h - (int)(size *2 * myUIParam.pcToPhoneZoom);

        }else{
        	//系统重新定义的值
	        x = (int) (w_w * s_x);
	        y = (int) (w_h * s_y);
        	// Same sizing as the automatic layout, then mode 1 overrides the height and mode 2 the
        	// width; position always comes from the fractions.
        	if( adaption == 1 || adaption == 2 || adaption == 3 ){
        		int w_1 = (int)(w * myUIParam.pcToPhoneZoom);
        		int h_1 = (int)((size + 4) * myUIParam.pcToPhoneZoom);
            	if(w_1 > w_w/2){
            		h = ((int)( w_1 / (w_w/2) )+1) * h_1;
            		w1 = w_w/2;
            	}else{
            		h = h_1;
            		w1 = w_1;
            	}
            	int position = 0;
            	while(position!=-1){
            		position = m.indexOf("\n",position);
            		if(position==-1)   		//没有了
            			break;
            		h += h_1;
            		position++;
            	}
        		if( h < h_1 * 2 )
        			h = h_1 * 2;
        		if(adaption==1)
        			h = (int) (w_h * s_h);
        		else if(adaption==2)
        			w1 = (int) (w_w * s_w);
        	}else{
		        w1 = (int) (w_w * s_w);
		        h = (int) (w_h * s_h);
        	}
        }
		mLayoutParams.x = x;
		mLayoutParams.y = y;
	    mLayoutParams.width = w1;
	    mLayoutParams.height = h;
	    mLayoutParams.alpha = alpha;
		try{
			// If addView throws here, m_ones stays true, no thread starts, and the next call tries
			// again.
			if( m_ones  ){
				mWindowManager.addView(label, mLayoutParams);
	            toastThread mToastThread = new toastThread();
	            new Thread(mToastThread).start();
	            m_ones = false;
			}else{
		     	// Resetting m_i restarts the countdown for the new text and also releases the
		     	// thread waiting after a hide.
		     	synchronized (MyToastMsg.class) { m_i = 0; }
		     	if (m_draw){
		     		try{mWindowManager.addView(label, mLayoutParams);}catch(Throwable t){}
		     		m_draw = false;
		     	}else
		     		mWindowManager.updateViewLayout(label, mLayoutParams);
			}
		}catch(Throwable t){};
	}
	
    /**
     * Detaches the label from the window but keeps the reference; does nothing before the first
     * show.
     */
    void removeToasgMsg(){
    	if (mWindowManager == null)
    		return;
    	if (label == null)
        	return;
		mWindowManager.removeView(label);
    }
    private void hideToasgMsg(){
		label.setVisibility(View.GONE);
    }

    /**
     * A tap hides the tip early; the countdown keeps running and later only hides it again.
     */
    private final class LabelClickListener implements OnClickListener {
        public void onClick(View v) {
			hideToasgMsg();
            return ;
        }
    }
    /**
     * Loops until interrupted: counts up to timer, posts the hide message, then waits until
     * toastMsg zeroes m_i before counting again.
     */
    private final class toastThread extends Thread{
        @Override  
        public void run() {  
            try {  
                //循环执行任务  
                while( true ){  
                    //每隔0.01 秒计时一次，到时后隐藏
                	m_i = 0;
                	while (m_i < timer){
                		Thread.sleep(10);  
                		synchronized (MyToastMsg.class) { m_i += 10; }
                	}
                	Message message = Ones.msgHandler.obtainMessage();
                	message.arg1 = 1;
                    // Sent to this instance's msgHandler, which hides the label.
                    msgHandler.sendMessage(message);
                	while(m_i > 0){
                		Thread.sleep(10);
                	}
                }  
            } catch (InterruptedException ex) {  
                ex.printStackTrace();  
            }
        }
    }
}
