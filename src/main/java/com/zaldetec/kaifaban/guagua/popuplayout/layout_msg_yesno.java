/*
 * Builds a message popup with a title, body text and yes, no and help buttons, shown as an
 * AlertDialog through messageBox instead of a floating window. show inflates the layout into
 * mMsgLayout, binds the texts and listeners, then creates the dialog and sizes it. close and the
 * default button handler both cancel mDialog, and the title accessors read mMsgLayout.
 */
package com.zaldetec.kaifaban.guagua.popuplayout;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renyu.assistant.R;

//--------------------------------------------------------------------------------
//单个字符串的显示
//--------------------------------------------------------------------------------

public class layout_msg_yesno {
	/**
	 * This holds the layout from the last show. It is null before then, and the title setters do
	 * nothing while it is.
	 */
	public View mMsgLayout = null;
	/**
	 * This is the dialog from the last show. quitClick sets it back to null after cancelling.
	 */
	public AlertDialog mDialog = null;
	
	/*
	 * 显示基本的提示消息标准布局.
	 * @param context     上下文
	 * @param strTitle    提示消息标题栏
	 * @param strMsg      提示消息内容
	 * @param strYes      "YES"显示的文字
	 * @param strNo       "NO"显示的文字
	 */
	public View show(Context context,String strTitle, String strMsg, String strYes,
			View.OnClickListener yesClick, String strNo, View.OnClickListener noClick, 
	                 View.OnClickListener helpClick) {
		mMsgLayout = LayoutInflater.from(context).inflate(R.layout.guagua_popup_msg_yesno, null);
		layout_corner.setCornerRadius(mMsgLayout, 5);
		
		bindingEvent(strTitle, strMsg, strYes, yesClick, strNo, noClick, helpClick);
		
		// The dialog is created only after bindingEvent has filled the views, so it shows them
		// already set up.
		mDialog = messageBox.layout_Null(context, mMsgLayout);
		// The size passed is a fixed 360 by 300, whatever the length of the message.
		messageBox.setDialogSize(mDialog, 360, 300);
		
		return mMsgLayout;
	}
	
	// 关闭
	public void close() {
		// This cancels without clearing mDialog, so calling it again cancels the same dialog
		// again.
		if (mDialog != null) {
			mDialog.cancel();
		}
	}
	
	
	// 设置标题字体颜色
	public void setTitleFontColor(int color) {
		if (mMsgLayout != null) {
			TextView showMsg = (TextView) mMsgLayout.findViewById(com.torvenix.shahe.R.id.title);
			if (showMsg != null) showMsg.setTextColor(color);
		}
	}
	
	// 设置标题
	public void setTitle(String title) {
		if (mMsgLayout != null) {
			TextView showMsg = (TextView) mMsgLayout.findViewById(com.torvenix.shahe.R.id.title);
			if (showMsg != null) showMsg.setText(title);
		}
	}
	
	public TextView getTitleView() {
		if (mMsgLayout != null) {
			return (TextView) mMsgLayout.findViewById(com.torvenix.shahe.R.id.title);
		}
		return null;
	}
	
	
	
	
	// 绑定布局事件
	@SuppressLint("CutPasteId") private void bindingEvent(String strTitle, String strMsg, String strYes, 
			View.OnClickListener yesClick, String strNo, View.OnClickListener noClick, 
            View.OnClickListener helpClick) {
		// The layout must hold no, yes, title and msg views, since each one is dereferenced
		// without a null check. The help view is only used when helpClick is given.
		TextView noBtn = (TextView) mMsgLayout.findViewById(R.id.no);
		TextView YesBtn = (TextView) mMsgLayout.findViewById(R.id.yes);
		TextView showMsg = (TextView) mMsgLayout.findViewById(com.torvenix.shahe.R.id.title);
		TextView showHelp = (TextView) mMsgLayout.findViewById(R.id.help);
		TextView content = (TextView) mMsgLayout.findViewById(R.id.msg);
		
		showMsg.setText(strTitle);
		content.setText(strMsg);
		YesBtn.setText(strYes);
		noBtn.setText(strNo);
		
		// 设置按钮的事件处理
		if (yesClick != null) YesBtn.setOnClickListener(yesClick);
		else YesBtn.setOnClickListener(new quitClick());
		
		if (noClick != null) noBtn.setOnClickListener(noClick);
		else noBtn.setOnClickListener(new quitClick());
		
		if (helpClick != null) showHelp.setOnClickListener(helpClick);
	}
	
	
	// 未设置按钮事件时，点击即关闭
	private class quitClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Clearing mDialog after cancelling makes any later close() call do nothing.
			mDialog.cancel();
			mDialog = null;
		}
    }
}
