/*
 * Runs the screen where a developer publishes or edits the script named by Ones.createScriptName.
 * onCreate resets the shared static form fields, wires the controls and starts thread_read, which
 * fetches the release state and posts arg1 5 to msgHandler. The handler then opens the blank form
 * via initView or shows the state panel via initReleaseState, whose edit button refills the form
 * through editRelease. OK runs okClick's checks and starts thread_release, which reports through
 * codes 6, 7 or 8. Fields and handler are static, so mThis marks the live instance and results
 * meant for any other are dropped.
 */
package com.zaldetec.kaifaban.guagua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.arouter.log.ALog;
import com.mobgi.common.utils.ToastUtil;
import com.renyu.assistant.R;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.activity.release.httpRead;
import com.zaldetec.kaifaban.guagua.activity.release.login_save;
import com.zaldetec.kaifaban.guagua.activity.release.release;
import com.zaldetec.kaifaban.guagua.activity.release.scriptReleaseMsg;
import com.zaldetec.kaifaban.guagua.activity.release.socketServer;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;
import com.zaldetec.kaifaban.guagua.ftp.ftpUpDown;
import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.utils.StringUtils2;

/**
 * Registers this activity with ARouter under the given path so it can be opened by route name
 * instead of by class.
 */
@Route(path = "/app/developer_release")
public class developer_release extends FragmentActivity{

	private View imbtn_back;	
	
	/**
	 * The form values are static so msgHandler, which is static too, can write them from any
	 * message; onCreate resets them each time a new instance starts.
	 */
	public static String mScriptName="";//脚本文件名
	public static String mGameIn="";//脚本选择的游戏
	public static String mGameId="";//脚本选择的游戏ID
	public static String mScriptTitle="";//脚本名称
	public static String mScriptFun="";//脚本功能
	public static String mCharge="";//脚本运行费用
	/**
	 * Sent unchanged as the test flag in the release request; editRelease copies it from the
	 * server record, and okClick refuses to submit when it is empty.
	 */
	public static String mTestTime="0";//脚本是否需要测试
	public static String mTuiGuang="";//脚本推广链接
	
	/**
	 * Server record of an existing release, filled by thread_read only when checkRelease returns
	 * 1; editRelease reads it and does nothing when it is still null.
	 */
	private static scriptReleaseMsg mReleaseMsg=null;//脚本信息
	/**
	 * Decides both the screen shown after the status check and the flag sent on submit: 0 sends
	 * flag "1", any other value sends "0".
	 */
	private static int mReleaseState=0;//脚本发布状态,0正常,1已发布(状态自行查询),2审核中...,
	//3未审核,4审核未通过,5下架,6隐藏
	private static String mReleaseErrWhy="";//审核未通过原因
	
	/**
	 * Set by thread_read from httpRead.hideScript; it ticks checkBox2 in editRelease and lets a
	 * state-0 script still show the panel.
	 */
	private static boolean mIsHide=false;//脚本隐藏

	/**
	 * The instance currently on screen. The static handler and listeners find views through it,
	 * and background threads compare it with their own activity so that late results for a closed
	 * screen are discarded.
	 */
	private static developer_release mThis;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guagua_activity_release);

		// Static fields keep values from an earlier visit, so every field goes back to its default
		// before any view or thread can read it.
		mScriptName="";
		mGameIn="";
		mGameId="";
		mScriptTitle="";
		mScriptFun="";
		mCharge="";
		mTestTime="0";//是否需要测试
		mReleaseMsg=null;
		mReleaseState=0;
		mReleaseErrWhy="";
		mTuiGuang="";
		mIsHide=false;

		// Must be set before initEvent, which looks up the wait panel through mThis rather than
		// this.
		mThis=this;
		initEvent();//页面事件初始化
		initView1();
	}
	
	/**
	 * Shows the script name, restores checkBox1 from the project's update config file and starts
	 * the release-state query on a background thread.
	 */
	private void initView1(){
		TextView fileText=findViewById(R.id.txt_name);
		
		fileText.setText("["+Ones.createScriptName+"]");

		CheckBox checkBox=findViewById(R.id.checkBox1);
		checkBox.setOnClickListener(new check1Click());

		CheckBox checkBox2=findViewById(R.id.checkBox2);

		checkBox2.setOnClickListener(new check2Click());

		// Only the exact strings "true" or "false" change the checkbox; a missing file, missing
		// key or any other value leaves its layout default.
		String pass=MyFileHoop.readObject(Ones.sdFilePath+"/工程文件/"+Ones.createScriptName+"/更新配置.txt","加密图片");
		if (pass!=null){
			if (pass.equals("false")){
				checkBox.setChecked(false);
			}else if (pass.equals("true")){
				checkBox.setChecked(true);
			}
		}
		
		//先向服务器请求本地脚本是否发布
		mReleaseState=0;
		mReleaseMsg=null;
		// thread_read is itself a Thread but is run through a new Thread wrapper; either way, its
		// network calls stay off the main thread.
		thread_read thread_read=new thread_read();
		new Thread(thread_read).start();
	}
	
	/**
	 * 页面事件初始化
	 */
	private void initEvent(){
		// The back button and title come from another module's resource class, so their ids are
		// taken from that R, not from this app's.
		imbtn_back=findViewById(com.torvenix.shahe.R.id.left);
		TextView textView=findViewById(com.torvenix.shahe.R.id.title);
		textView.setText("发布脚本");

		imbtn_back.setOnClickListener(new quitClick());

		Button button=findViewById(R.id.button_ok);
		button.setOnClickListener(new okClick());


		// The wait panel stays visible while the release state is unknown; msgHandler code 5 hides
		// it for state 0, otherwise initReleaseState fills it.
		RelativeLayout relative_role_show=(RelativeLayout) mThis.findViewById(R.id.relative_role_show);
		relative_role_show.setVisibility(View.VISIBLE);

	}




	/**
	 * Shared by the back button, the success button and the delisted state; it finishes whichever
	 * instance mThis holds at click time.
	 */
	private static class quitClick implements OnClickListener{  
        @Override  
        public void onClick(View v) {
        	mThis.finish();  
        }  
    } 
	
	/**
	 * 服务器查询发布状态返回(0(未发布),1(已发布-在发布列表里面),2(审核中),3(未审核),4(审核未通过),5下架,6隐藏)
	 */
	private final class thread_read extends Thread{
		@Override
		public void run() {
			
			// checkRelease returning 1 lets the query go on; any other value posts code 10, which
			// replaces the panel with a phone-binding prompt.
			int uid = login_save.getID(developer_release.this);
			int state = new socketServer().checkRelease(uid);
			if(state==1)
			{
				// The server keys release records by the path "/uid/name.zip", the same form
				// okClick later sends as url.
				String filename="/"+uid+"/"+Ones.createScriptName+".zip";
				mReleaseMsg=httpRead.getReleaseMsg(filename);
				String state1=httpRead.getScriptReleaseState(filename);
				
				if(httpRead.hideScript==1)
					mIsHide=true;
				
				// Maps the server's string state to mReleaseState; for example "4" sets state 4
				// and copies httpRead.errWhy as the reason.
				if(state1.equals("0"))
					mReleaseState=0;//脚本未发布直接进入发布界面
				else if(state1.equals("1"))
					mReleaseState=1;//已发布脚本界面
				else if(state1.equals("2"))
				{
					mReleaseState=2;//审核中...脚本界面
					ftpUpDown ftp=new ftpUpDown();
					// For a script under review, the reviewer file is fetched over FTP on port 21
					// into the project folder; the line is only shown when the downloaded text is
					// all digits, otherwise the reason is cleared.
					boolean isOk=ftp.downFile(Ones.ftp_addr,21,Ones.ftp_name,Ones.ftp_pass,"/"+uid+"/audit/",
							Ones.createScriptName+"-审核人员.txt",
							Ones.sdFilePath+"/工程文件/",
							Ones.createScriptName+"-审核人员.txt");
					if(isOk)
					{
						String userIDs=MyFileHoop.readFile(Ones.sdFilePath+"/工程文件/"+
								Ones.createScriptName+"-审核人员.txt");
						if(Util.isAllNum(userIDs))
							mReleaseErrWhy="审核人QQ:"+userIDs;
						else
							mReleaseErrWhy="";
					}
				}
				else if(state1.equals("3"))
					mReleaseState=3;//未审核脚本
				else if(state1.equals("4"))
				{
					mReleaseState=4;//审核未通过脚本
					mReleaseErrWhy=httpRead.errWhy;
					if(mReleaseErrWhy.startsWith("审核未通过！"))
					{
						// Removes the fixed prefix from the server's reason so the panel, which
						// already says the review failed, does not repeat it.
						mReleaseErrWhy=mReleaseErrWhy.substring("审核未通过！".length());
					}
				}
				else if(state1.equals("5"))
					mReleaseState=5;//下架脚本
				else if(state1.equals("6"))
					mReleaseState=6;//隐藏状态脚本
				else
				{
					// Any unknown state string falls back to the fresh-release form and shows a
					// toast that includes the raw value.
					mReleaseState=0;//未知状态?
					Util.toastMsg("未知的审核状态!\n请检查网络"+state1);
				}
			}
			else
			{
				// The activity may have been closed or replaced while the network calls ran; only
				// the instance still in mThis posts to the shared handler.
				if(mThis!=developer_release.this)
					return;
				Message mess=msgHandler.obtainMessage();
				mess.arg1=10;
				msgHandler.sendMessage(mess);
				return;
			}
			
			//向主线程发送消息恢复通知
			if(mThis!=developer_release.this)
				return;
			Message mess=msgHandler.obtainMessage();
			mess.arg1=5;
			msgHandler.sendMessage(mess);
        }  
    }  

	private class okClick implements OnClickListener{
		/**
		 * Field values are held on the listener so its inner thread_release can read them after
		 * onClick returns; each click overwrites them.
		 */
		String uid,scriptTitle,gameID;
		String feeType,feePrice,introduce,time,md5,url,flag,tuiguang;
		boolean hideScript;

		@Override
		public void onClick(View v) {
			CheckBox checkBox=findViewById(R.id.checkBox1);

			TextView showText=findViewById(R.id.tip);

			//获取开发者名称
			TextView textView=findViewById(R.id.rightText0);
			// The developer name comes from the nickname initView puts into rightText0, so an
			// empty nickname blocks release before any other check.
			String name=textView.getText().toString();
			if(name.equals("")){
				Util.toastMsg("开发者名称不能为空\n请在我的--个人详情里面设置昵称!",-5000);
				showText.setText("请在我的-个人详情里面设置昵称!");
				return;
			}
			scriptTitle=mScriptTitle;
			gameID=mGameId;
			tuiguang=mTuiGuang;

			// feePrice is "0" in every branch; only feeType differs. Any charge other than the
			// free and vip labels, such as a stored price "5", maps to type "2".
			if(mCharge.equals("免费")){
				feePrice="0";//运行价格
				feeType="0";//是否收费(0免费,1vip,2svip)
			}else if(mCharge.equals("vip")){
				feePrice="0";//运行价格
				feeType="1";//是否收费(0免费,1vip,2svip)
			}else{
				feePrice="0";//运行价格
				feeType="2";//是否收费(0免费,1vip,2svip)
			}
			uid=Util.getLoginUserID();
			EditText fun=findViewById(R.id.edit_fun);
			// Trailing whitespace is cut before the length check, so "short text   " counts only
			// its visible part.
			mScriptFun=trimEnd(fun.getText().toString().toCharArray());
			if(mScriptFun.length()<10){
				ToastUtil.makeLongToast(developer_release.this,"功能介绍字数不能少于10个");
				return;
			}

			introduce=mScriptFun;
			// Converted before the empty and 512 checks, so the limit measures the converted text,
			// not what was typed.
			introduce=Util.stringToUrl(introduce);//对介绍中的特殊字符转型再上传
			time=Util.getMsecTime()+"";
			// Drops the last three digits of the millisecond time, e.g. "123456" becomes "123";
			// the result is part of the md5 input.
			time=time.substring(0,time.length()-3);
			url="/"+uid+"/"+mScriptName+".zip";//脚本保存地址

			if(gameID.equals("")){
				showText.setText("脚本所属游戏未选择!");
				return;
			}
			if(StringUtils2.isEmpty(scriptTitle)){
				showText.setText("脚本标题必须设置!");
				return;
			}
			if(introduce.equals(""))
			{
				showText.setText("脚本功能介绍不能为空!");
				return;
				}
			if(introduce.length()>512)
			{
				showText.setText("功能介绍不能超过512个字符!");
				return;
			}
			if(mCharge.equals("")||mTestTime.equals("")){
				showText.setText("收费状态未选择!");
				return;
			}

			// A script that has never been released (state 0) is sent as new with flag "1"; every
			// other state is sent as a change with flag "0".
			if(mReleaseState==0)//发布还是修改
				flag="1";
			else
				flag="0";
			Button button=(Button) findViewById(R.id.button_ok);
			// Disabled to prevent a second concurrent release; msgHandler codes 6, 7 and 8 turn it
			// back on.
			button.setEnabled(false);

			showText.setText("请稍后,正在发布中....");

			CheckBox hide=findViewById(R.id.checkBox2);
			hideScript=hide.isChecked();

			//触发脚本发布
			thread_release thread_release=new thread_release();
			new Thread(thread_release).start();

		}

		/**
		 * Runs the upload and metadata submit off the main thread, reading the values okClick
		 * stored just before starting it.
		 */
		private final class thread_release extends Thread{
		@Override
		public void run() {
			boolean isOk=false;
			// A script already in state 1 skips release.scriptRelease and goes straight to the
			// metadata submit.
			if(mReleaseState==1)
				isOk=true;
			else
				isOk=release.scriptRelease(uid,mScriptName,hideScript);

			if(isOk)//脚本上传成功
			{
				// The digest covers every submitted field in this fixed order plus Ones.md5Key;
				// changing the order, a value or the key changes it.
				md5=Util.getMD5(scriptTitle+gameID+feeType+feePrice+uid
						+introduce+time+url+flag+mTestTime+tuiguang+ Ones.md5Key);

				String errorRead=httpRead.scriptRelease(scriptTitle,
						gameID,feeType,feePrice,uid,introduce,time,md5,url,flag,mTestTime,tuiguang,hideScript+"");
				if(mThis!=developer_release.this)
					return;
				// An empty reply from httpRead.scriptRelease means success (code 6); any other
				// text is shown as the failure reason (code 7).
				if(errorRead.equals(""))
				{
					Message mess=msgHandler.obtainMessage();
					mess.arg1=6;
					msgHandler.sendMessage(mess);
				}
				else
				{
					Message mess=msgHandler.obtainMessage();
					mess.arg1=7;
					mess.obj=errorRead;
					msgHandler.sendMessage(mess);
				}
			}
			else
			{
				if(mThis!=developer_release.this)
					return;
				Message mess=msgHandler.obtainMessage();
				mess.arg1=8;
				// Passes release's own error text so code 8 can show why the upload step failed.
				mess.obj=release.errWhy;
				msgHandler.sendMessage(mess);
			}
        }

	}
	}
	
	/**
	 * All UI updates from background threads and other screens arrive here; arg1 selects the
	 * action and obj or arg2 carries data. Nothing runs once mThis is null after onDestroy.
	 */
	public static final Handler msgHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(mThis==null)
				return;
			if(msg.arg1==1)//游戏
			{
				TextView showText=(TextView) mThis.findViewById(R.id.tip);
				showText.setText("");
				
				TextView rightText=(TextView) mThis.findViewById(R.id.rightText1);
				mGameIn=(String) msg.obj;
				// Game choices arrive as "name|id": "Foo|42" gives name "Foo" and id "42". Without
				// a "|" the whole string becomes the name and mGameId keeps its previous value.
				if(mGameIn.indexOf("|")!=-1)
				{
					mGameId=mGameIn.substring(mGameIn.indexOf("|")+1);
					mGameIn=mGameIn.substring(0, mGameIn.indexOf("|"));
					ALog.i("developer_release-----","game="+mGameIn+",id="+mGameId);
				}
				rightText.setText(mGameIn);
			}
			else if(msg.arg1==2)//标题
			{
				TextView showText=(TextView) mThis.findViewById(R.id.tip);
				showText.setText("");

				TextView rightText=(TextView) mThis.findViewById(R.id.rightText2);
				mScriptTitle=(String) msg.obj;
				rightText.setText(mScriptTitle);
			}
			else if(msg.arg1==3)//功能介绍
			{
				TextView showText=(TextView) mThis.findViewById(R.id.tip);
				showText.setText("");

				EditText editText=(EditText) mThis.findViewById(R.id.edit_fun);
				mScriptFun=(String) msg.obj;
				editText.setText(mScriptFun);
			}
			else if(msg.arg1==4)//收费状态
			{
				TextView showText=(TextView) mThis.findViewById(R.id.tip);
				showText.setText("");

				TextView rightText=(TextView) mThis.findViewById(R.id.rightText4);
				mCharge=(String) msg.obj;
				CheckBox tuiGuang=(CheckBox) mThis.findViewById(R.id.checkBox6);
				TextView tuiGuangText=(TextView) mThis.findViewById(R.id.rightText6);
				// Choosing free or clearing the charge also unticks checkBox6 and clears its text;
				// vip and any other value only change the label.
				if(mCharge.equals("免费")||mCharge.equals(""))
				{
					rightText.setText(mCharge);
					tuiGuang.setChecked(false);
					tuiGuangText.setText("");
				}
				else if(mCharge.equals("vip")){
					rightText.setText("vip");
				}else {
					rightText.setText("svip");
				}
			}
			else if(msg.arg1==5)//检查完本地脚本发布状态通知
			{
				// A never-released script gets the editable form; any other state keeps the panel
				// and shows its status text instead.
				if(mReleaseState==0)//还没发布过脚本可以进行发布设置
				{
					//状态文本影藏,按钮影藏
					RelativeLayout relative_role_show=(RelativeLayout) mThis.findViewById(R.id.relative_role_show);
					relative_role_show.setVisibility(View.GONE);

					mThis.initView();
				}
				else
				{
					mThis.initReleaseState();
				}
			}
			else if(msg.arg1==6)//提交脚本信息成功,返回开发者平台
			{
				TextView showText=(TextView) mThis.findViewById(R.id.tip);
				showText.setText("脚本信息提交成功!");
				//关闭等待状态
				RelativeLayout relative_role_show=(RelativeLayout) mThis.findViewById(R.id.relative_role_show);
				relative_role_show.setVisibility(View.GONE);

				Button button=(Button) mThis.findViewById(R.id.button_ok);
				button.setEnabled(true);
				button.setText("返回开发者平台");

				// After success the same button finishes the activity instead of submitting again.
				button.setOnClickListener(new quitClick());

			}
			else if(msg.arg1==7)//提交脚本信息失败
			{
				TextView showText=(TextView) mThis.findViewById(R.id.tip);
				showText.setText("脚本信息提交失败("+msg.obj+")");

				Button button=(Button) mThis.findViewById(R.id.button_ok);
				button.setEnabled(true);
			}
			else if(msg.arg1==8)//上传脚本文件失败
			{
				TextView showText=(TextView) mThis.findViewById(R.id.tip);
				showText.setText("脚本上传失败\n"+msg.obj);

				Button button=(Button) mThis.findViewById(R.id.button_ok);
				button.setEnabled(true);
			}
			else if(msg.arg1==9)//发布状态只读
			{
				//发布的状态说明文字在这里设置
				TextView showText=(TextView) mThis.findViewById(R.id.tip);
				showText.setText((String) msg.obj);
			}
			else if(msg.arg1==10)//帐号未绑定手机
			{
				ProgressBar role_pro_bar=(ProgressBar) mThis.findViewById(R.id.role_pro_bar);
				role_pro_bar.setVisibility(View.GONE);

				TextView showText=(TextView) mThis.findViewById(R.id.show_role_text);
				showText.setText("你的帐号还没有绑定手机号\n无法进行脚本发布!");

				Button button=(Button) mThis.findViewById(R.id.button_edit);
				button.setEnabled(true);
				button.setVisibility(View.VISIBLE);
				button.setText("绑定手机");

				button.setOnClickListener(new bindClick());
			}
			else if(msg.arg1==11)//不是学员角色
			{
				ProgressBar role_pro_bar=(ProgressBar) mThis.findViewById(R.id.role_pro_bar);
				role_pro_bar.setVisibility(View.GONE);

				TextView showText=(TextView) mThis.findViewById(R.id.show_role_text);
				Button button=(Button) mThis.findViewById(R.id.button_edit);
				button.setEnabled(true);
				button.setVisibility(View.VISIBLE);

				// A nonzero arg2 is a network error code shown to the user; the button then gets
				// no listener. Zero means the role check itself failed.
				if (msg.arg2!=0){
					showText.setText("网络获取失败,请返回再次尝试:"+msg.arg2);
					button.setText("返回");
					button.setOnClickListener(null);
				}else {

					showText.setText("你无法发布脚本到" + AppConfig.sBrandName + "\n只有学员资格的用户才能发布脚本到" + AppConfig.sBrandName + "!");

					button.setText("成为学员");
					button.setOnClickListener(new studentsClick());
				}
			}
			else if(msg.arg1==12)//推广页绑定数据显示
			{
				TextView showText=(TextView) mThis.findViewById(R.id.tip);
				showText.setText("");

				TextView asText=(TextView) mThis.findViewById(R.id.rightText6);
				String asAddr=(String) msg.obj;
				CheckBox checkBox=(CheckBox) mThis.findViewById(R.id.checkBox6);
				// An empty address unticks checkBox6 only when no earlier address is shown; a
				// non-empty one is both displayed and stored for the next submit.
				if(asAddr.equals(""))
				{
					if(asText.getText().equals(""))
						checkBox.setChecked(false);
				}
				else
				{
					asText.setText(asAddr);
					mTuiGuang=asAddr;
				}
			}
			else if(msg.arg1==13){//提交待审核脚本进度
				TextView showText=(TextView) mThis.findViewById(R.id.tip);
				// arg2 carries the upload progress as a percentage for the review copy; code 14
				// does the same for the encrypted copy.
				showText.setText("正在提交待审核脚本:"+msg.arg2+"%");
			}else if(msg.arg1==14){//提交加密脚本进度
				TextView showText=(TextView) mThis.findViewById(R.id.tip);
				showText.setText("正在提交加密脚本:"+msg.arg2+"%");
			}
		 }  
	};

	/**
	 * 绑定数据
	 */
	private void initView() {
		//获取开发者名称
		TextView textView=findViewById(R.id.rightText0);
		// Fills the developer name that okClick later requires to be non-empty.
		textView.setText(login_save.getNickname(developer_release.this));//设置开发者

		View layout1=findViewById(R.id.release_layout1);
		View layout2=findViewById(R.id.release_layout2);
		View layout3=findViewById(R.id.release_layout3);
		View layout4=findViewById(R.id.release_layout4);
		View layout6=findViewById(R.id.release_layout6);

		layout1.setOnClickListener(new inGameClick());
		layout2.setOnClickListener(new titleClick());
		layout4.setOnClickListener(new chargeClick());
		layout3.setOnClickListener(new funClick());
		layout6.setOnClickListener(new tuiGuangClick());

		CheckBox checkBox6=findViewById(R.id.checkBox6);
		checkBox6.setOnClickListener(new tuiGuangClick());

		TextView inGame=(TextView) findViewById(R.id.rightText1);
		TextView title=(TextView) findViewById(R.id.rightText2);
		EditText fun=(EditText) findViewById(R.id.edit_fun);
		TextView charge=(TextView) findViewById(R.id.rightText4);

		//如果脚本名相同就继承以前的选择,脚本名不同就清空
		if(mScriptName.equals(Ones.createScriptName))
		{
			inGame.setText(mGameIn);
			title.setText(mScriptTitle);
			fun.setText(mScriptFun);
			if(mCharge.equals("免费")||mCharge.equals("")){
				charge.setText(mCharge);
			}else if(mCharge.equals("vip")){
				charge.setText("vip");
			}else {
				charge.setText("svip");
			}
		}
		else
		{
			mScriptName="";//初始化
			mGameIn="";
			mGameId="";
			mScriptTitle="";
			mScriptFun="";
			mCharge="";
		}
		mScriptName=Ones.createScriptName;
	}

	/**
	 * Shows the status panel for a script that already has a server record; checkBox2 stays hidden
	 * until editRelease shows it again.
	 */
	private void initReleaseState(){
		CheckBox checkBox2 = findViewById(R.id.checkBox2);
		checkBox2.setVisibility(View.GONE);

		Button button=(Button) findViewById(R.id.button_edit);
		button.setOnClickListener(new editClick());

		ProgressBar role_pro_bar=(ProgressBar) findViewById(R.id.role_pro_bar);
		role_pro_bar.setVisibility(View.GONE);

		TextView show_role_text=(TextView) findViewById(R.id.show_role_text);

		// States 1 through 6 each get their own text; state 5 turns the button into a back button
		// so that state offers no edit. For states that are not positive, text appears only when
		// the script is hidden.
		if(mReleaseState>0)
		{
			if(mReleaseState==1)//已发布脚本
			{
				show_role_text.setText("恭喜你!\n你的脚本已经成功上架到脚本市场\n可以在脚本市场看到你的脚本啦!");
				button.setVisibility(View.VISIBLE);
			}
			else if(mReleaseState==2)//审核中...
			{
				show_role_text.setText("你发布的脚本当前正在审核中...\n"+mReleaseErrWhy);
				button.setVisibility(View.GONE);
			}
			else if(mReleaseState==3)//待审核
			{
				show_role_text.setText("你发布的脚本处于未审核状态\n你可以在QQ群:100000000\n联系管理员,提醒管理审核你的脚本!");
				button.setVisibility(View.VISIBLE);
			}
			else if(mReleaseState==4)//审核未通过
			{
				show_role_text.setText("很抱歉,你的脚本未通过审核!\n"+mReleaseErrWhy);
				button.setVisibility(View.VISIBLE);
			}
			else if(mReleaseState==5)//下架
			{
				show_role_text.setText("你的脚本已被下架!\n"+mReleaseErrWhy);
				button.setVisibility(View.VISIBLE);

				button.setText("返回");
				button.setOnClickListener(new quitClick());
			}
			else if(mReleaseState==6)//隐藏状态
			{
				show_role_text.setText("已发布过隐藏脚本!");
				button.setVisibility(View.VISIBLE);
			}
			else
			{
				show_role_text.setText("未知的发布状态:"+mReleaseState);
				button.setVisibility(View.VISIBLE);
			}
		}
		else//脚本隐藏发布
		{
			if(mIsHide){
				show_role_text.setText("发布隐藏脚本...");
				button.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Copies the server record into both the static fields and the form, skipping any field that
	 * is empty or the text "null"; the game row is locked so a resubmit keeps the same game.
	 */
	private void editRelease()
	{
		CheckBox checkBox2=(CheckBox) findViewById(R.id.checkBox2);
		checkBox2.setVisibility(View.VISIBLE);
		if(mReleaseMsg!=null)
		{
			TextView ingame_text=(TextView) findViewById(R.id.rightText1);
			TextView title_text=(TextView) findViewById(R.id.rightText2);
			EditText fun_text=(EditText) findViewById(R.id.edit_fun);
			TextView charge_text=(TextView) findViewById(R.id.rightText4);
			TextView tuiguang_text=(TextView) findViewById(R.id.rightText6);

			View layout1=findViewById(R.id.release_layout1);
			layout1.setOnClickListener(null);
			layout1.setEnabled(false);
			
			if(!mReleaseMsg.stage.equals("")&&!mReleaseMsg.stage.equals("null")){
				mGameIn=mReleaseMsg.stage;
				mGameId=mReleaseMsg.gameid;
				ingame_text.setText(mGameIn);
			}
				
			if(!mReleaseMsg.name.equals("")&&!mReleaseMsg.name.equals("null")){
				mScriptTitle=Util.urlToString(mReleaseMsg.name);
				title_text.setText(mScriptTitle);
			}
				
			if(!mReleaseMsg.introduce.equals("")&&!mReleaseMsg.introduce.equals("null")){
				mScriptFun=Util.urlToString(mReleaseMsg.introduce);
				fun_text.setText(mScriptFun);
			}
				
			if(!mReleaseMsg.fee_type.equals("")&&!mReleaseMsg.fee_type.equals("null"))
			{
				// fee_type "0" gives the free label and "1" gives vip; otherwise the stored price
				// becomes mCharge. For example, fee_type "2" with fee_price "5" sets "5", shows
				// "svip", and okClick later sends type "2".
				if(mReleaseMsg.fee_type.equals("0"))
					mCharge="免费";
				else if(mReleaseMsg.fee_type.equals("1")){
					mCharge="vip";
				}
				else{
					mCharge=mReleaseMsg.fee_price;
				}
				if(mCharge.equals("免费")||mCharge.equals("")){
					charge_text.setText(mCharge);
				}else if(mCharge.equals("vip")){
					charge_text.setText("vip");
				}else {
					charge_text.setText("svip");
				}
			}
			
			CheckBox tuiGuang=(CheckBox) mThis.findViewById(R.id.checkBox6);
			if(!mReleaseMsg.tuiGuang.equals("")&&!mReleaseMsg.tuiGuang.equals("null"))
			{
				tuiguang_text.setText(mReleaseMsg.tuiGuang);
				mTuiGuang=mReleaseMsg.tuiGuang;
				tuiGuang.setChecked(true);
			}
			else{
				tuiGuang.setChecked(false);
			}
				
			
			mTestTime=mReleaseMsg.testTime;//是否需要测试,直接继承
			
			if(mIsHide)//隐藏脚本
				checkBox2.setChecked(true);
			
			Button button=(Button) findViewById(R.id.button_ok);
			// The button label changes to the edit wording; okClick then sends flag "0" because
			// mReleaseState is not 0.
			button.setText("提交修改信息");
		}

	}
	
	/**
	 * 脚本信息编辑(在发布页面进行信息编辑)
	 */
	private class editClick implements OnClickListener{
		@Override  
        public void onClick(View v) {
			// Hides the panel, binds the form with initView, then editRelease overwrites it from
			// the server record. State 2 and state 5 leave the form without that record's values.
			RelativeLayout relative_role_show=(RelativeLayout) mThis.findViewById(R.id.relative_role_show);
			relative_role_show.setVisibility(View.GONE);

			if(mReleaseState>0)
			{
				initView();
				if(mReleaseState==1){//已发布状态编辑
					editRelease();
				}else if(mReleaseState==2){//审核中状态编辑
				}else if(mReleaseState==3){//等待审核状态编辑
					editRelease();
				}else if(mReleaseState==4){//审核未通过状态编辑
					editRelease();
				}else if(mReleaseState==5){//下架状态不编辑
				}else if(mReleaseState==6){//隐藏状态发布编辑
					editRelease();
				}
				else {//其他状态编辑
					editRelease();
				}
			}else {
				if(mIsHide)//隐藏脚本
					editRelease();
			}
		}
	}
	
	/**
	 * 去除末尾空白字符
	 */
	public String trimEnd(char chars[]) {
        int count = chars.length;
        while (count > 0 && chars[count - 1] <= '\u0020')
            count--;
        if (count < chars.length)
            return new String(chars).substring(0,count);
        else
            return new String(chars);
    }

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Only the instance still registered clears mThis and pending messages, so a newer
		// instance that already took over keeps receiving updates.
		if(mThis==this){
			mThis=null;
			msgHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	private static class inGameClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Opens the game picker using the clicked view's context; the picked value reaches
			// this form only through msgHandler.
			Intent intent = new Intent(v.getContext(), developer_release_game.class);
			v.getContext().startActivity(intent);
		}
	}

	private static class titleClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(v.getContext(), developer_release_title.class);
			v.getContext().startActivity(intent);
		}
	}

	private static class funClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(v.getContext(), developer_release_fun.class);
			v.getContext().startActivity(intent);
		}
	}

	private static class chargeClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(v.getContext(), developer_release_charge.class);
			v.getContext().startActivity(intent);
		}
	}

	private static class tuiGuangClick implements OnClickListener {
		@Override
		public void onClick(View v) {
		}
	}

	private class check1Click implements OnClickListener {
		@Override
		public void onClick(View v) {
		}
	}

	private static class studentsClick implements OnClickListener {
		@Override
		public void onClick(View v) {
		}
	}

	private static class bindClick implements OnClickListener {
		@Override
		public void onClick(View v) {
		}
	}

	private class check2Click implements OnClickListener {
		@Override
		public void onClick(View v) {
		}
	}
}
