/*
 * Shows a queue-waiting dialog and keeps its text current. messageBox either rewrites the open
 * dialog with a new queue count, or builds a new yes/no dialog and starts runScriptThread. That
 * thread adds one to the shared second counter mLineUpTime each second and posts arg1=1 to
 * msgHandler, which redraws the message with the count and the elapsed time from getTimes. The
 * cancel button and quitLineUp zero the counter and drop mDialog; the worker sees this after its
 * next sleep and stops.
 */
package com.zaldetec.kaifaban.guagua.floating.Interface;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.zaldetec.kaifaban.guagua.UI.myEventClick;
import com.zaldetec.kaifaban.guagua.popuplayout.messageBox;

//排队功能模块
public class lineUpRun {
    /**
     * Queue position shown in the dialog; the wait estimate reuses the same number as minutes.
     */
    static int mLineUpNum;
    static AlertDialog mDialog;
    static int mLineUpTime;      //以1秒为周期

	/**
	 * The dialog text is changed on this handler's thread rather than on the worker thread, and
	 * updates are skipped once the dialog is gone or the counter was zeroed.
	 */
	final static Handler msgHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 1:
				if (mDialog == null)
					break;
				if (mLineUpTime <= 0) break;
				String times = getTimes();
				mDialog.setMessage(
						"当前脚本运行人数过多,需要排队运行\n你前面还有"+mLineUpNum+"人在排队\n"
						+"大约需要等待:"+mLineUpNum+"分钟" + "\n充值VIP后,免排队等待!\n已排队:"+times);
				break;
			}
		}
	};

	//退出排队
	public static void quitLineUp(){
		if (mDialog != null){
			mLineUpTime = 0;      //消耗时间
			mDialog.cancel();
			mDialog = null;
		}
	}
	/**
	 * Formats the elapsed seconds: 45 gives 45秒, 125 gives 2分:5秒, and 3725 gives 1小时:2分:5秒.
	 */
	static String getTimes(){
		if (mLineUpTime < 60)
			return mLineUpTime+"秒";
		if (mLineUpTime < 3600)
			return ( (int)( mLineUpTime / 60 ) )+"分:"+(mLineUpTime % 60) + "秒";
		return ( (int)( mLineUpTime / 3600 ) ) + "小时:" + ( (int)( (mLineUpTime%3600) / 60 ) ) +"分:" +(mLineUpTime % 60) + "秒";
	}
	public static void messageBox(Context context, int lineUpNum){
        // A dialog that is already open only gets the new count; no second worker is started and
        // the elapsed time keeps running.
        if (mDialog != null){
        	mLineUpNum = lineUpNum;
        	mDialog.setMessage("当前脚本运行人数过多,需要排队运行\n你前面还有"+mLineUpNum+"人在排队\n"
        			+"大约需要等待:"+mLineUpNum+"分钟" + "\n充值VIP后,免排队等待!");
        	return;
        }
        mLineUpNum = lineUpNum;
		mDialog = messageBox.YesNo(context, "脚本运行排队","当前脚本运行人数过多,需要排队运行\n你前面还有"+mLineUpNum+"人在排队\n"
				 +"大约需要等待:"+mLineUpNum+"分钟" + "\n充值VIP后,免排队等待!","充值VIP", new vipPayClick(),"取消排队", new quitClick());
		// Built after mDialog is assigned, so the thread captures this dialog as its own.
		final runScriptThread mt = new runScriptThread();
		new Thread(mt).start();
	}
	private static class vipPayClick implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface view, int which) {
        }
	}
	private static class quitClick implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface view, int which) {
			mLineUpTime = 0;         //消耗时间为0
			mDialog.cancel();
			mDialog = null;
        }
	}
    private static final class runScriptThread extends Thread{  
        /**
         * The dialog current at construction; once mDialog is cleared or replaced by a newer
         * dialog, this thread stops, so an old worker never updates a newer session.
         */
        private final AlertDialog mOwnDialog = mDialog;
        @Override  
        public void run() {  
            try {  
            	//检测是否点击了退出
            	for (int j=0; j<20; j++){
            		// Counted before sleeping, so the first update already shows 1秒.
            		mLineUpTime++;
        			sleep(1000);
        			if (mDialog == null || mDialog != mOwnDialog)
        				break;
    				// Also stops once the script is running, as signalled by
    				// myEventClick.mRunState.
    				if (myEventClick.mRunState) 
    					break;
    				if (mLineUpTime == 0){
    					break;
    				}
    				//在这里更新排队信息
    				Message message = msgHandler.obtainMessage();
    				message.arg1 = 1;
                    msgHandler.sendMessage(message);
                }
            	while(!myEventClick.mRunState && mDialog != null && mDialog == mOwnDialog && mLineUpTime > 0){
                	for (int j=0; j<20; j++){
                		mLineUpTime++;
            			sleep(1000);
            			if (mDialog == null || mDialog != mOwnDialog){
            				break;
            			}
        				if (myEventClick.mRunState) 
        					break;
        				if (mLineUpTime == 0){
        					break;
        				}
        				//在这里更新排队信息
        				Message message = msgHandler.obtainMessage();
        				message.arg1 = 1;
                        msgHandler.sendMessage(message);
                    }
            	}
				// Zero the counter only if no newer dialog took over, so a newer session's count
				// is kept.
				if (mDialog == mOwnDialog)
					mLineUpTime = 0;         //消耗时间为0
            } catch (InterruptedException ex) {  
                ex.printStackTrace();  
            }
        }
    }
}
