/*
 * Lets the developer pick a charge mode for a script release (free, VIP or SVIP) and a test time,
 * both preloaded from developer_release's static fields. On OK the choice goes to
 * developer_release's handler as a message with arg1 4 and the mode string in obj, then the screen
 * closes; VIP and SVIP first require a test time from 3 to 3000 minutes.
 */
package com.zaldetec.kaifaban.guagua.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renyu.assistant.R;
import com.zaldetec.kaifaban.guagua.Util;

public class developer_release_charge extends FragmentActivity {
    private RadioButton mRadio1, mRadio2;
    private RadioButton mRadio3;
    private EditText mEdit1, mEdit2;
    private View imbtn_back;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.guagua_activity_release_charge);

        initView();
		initEvent();

    }
    private void initEvent() {
		// initEvent runs after initView, so imbtn_back ends up bound to the title bar's left view,
		// which closes the screen without sending anything.
		imbtn_back = this.findViewById(com.torvenix.shahe.R.id.left);
		((TextView) this.findViewById(com.torvenix.shahe.R.id.title)).setText("选择收费模式");
		imbtn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				developer_release_charge.this.finish();
			}
		});
	}
    private void initView() {
        //设置主界面
        imbtn_back = (ImageButton) findViewById(R.id.imbtn_back);
        Button btn = (Button) findViewById(R.id.button_ok);
		btn.setOnClickListener(new okClick());
		mRadio1 = (RadioButton) findViewById(R.id.radioButton1);
	    mRadio2 = (RadioButton) findViewById(R.id.radioButton2);
        mRadio3 = (RadioButton) findViewById(R.id.radioButton3);
	    
	    mRadio1.setSelected(true);
	    mRadio2.setSelected(false);
	    mRadio3.setSelected(false);
	    mEdit1 = (EditText) findViewById(R.id.editText1);
	    // mEdit2 holds the test time in minutes. Then the previous charge is restored: an empty or
	    // "免费" charge checks the first option, "vip" the second, and any other value checks the
	    // third and copies that value into mEdit1.
	    mEdit2 = (EditText) findViewById(R.id.editText2);
	    // ... 从前面带回来的对应
        if (developer_release.mCharge.equals("免费") || developer_release.mCharge.equals("")) {
            mRadio1.setChecked(true);

        } else if (developer_release.mCharge.equals("vip")) {
            mRadio2.setChecked(true);
        } else {
        	mRadio3.setChecked(true);
        	mEdit1.setText(developer_release.mCharge);
        }
        // A missing, empty or "0" test time shows the default of 30; free mode stores "0", so
        // reopening after choosing free starts at 30.
        if(developer_release.mTestTime == null || developer_release.mTestTime.equals("") || developer_release.mTestTime.equals("0"))
        	mEdit2.setText("30");
        else
        	mEdit2.setText(developer_release.mTestTime);

        mRadio1.setText("免费    [1个有效用户=0.1元收益]");
        mRadio2.setText("VIP     [1个有效用户=0.8元收益]");
		mRadio3.setText("SVIP   [1个有效用户=1.6元收益]");
    }
    
    // 确定按钮监听
  	private class okClick implements View.OnClickListener {
  		public void onClick(View v) {
  			Message msg = developer_release.msgHandler
  					.obtainMessage();
  			// arg1 4 marks this as the charge reply; the function and game screens send 3 and 1.
  			msg.arg1 = 4;
  			if (mRadio1.isChecked()){
				msg.obj = "免费";
				// Free mode skips the test time check and stores "0".
				developer_release.mTestTime = "0";
			}
  			else if (mRadio2.isChecked()) {
				msg.obj = "vip";
				String val = mEdit2.getText().toString();
				if(!Util.isAllNum(val))	{
					Util.toastMsg("测试时间设置不正确!",-3000);
					return ;
				}
				int num = new Integer(val);
				// Accepted range is 3 to 3000 inclusive: "2" is rejected while "3" and "3000"
				// pass. Any rejection returns before sending, so the screen stays open.
				if(num < 3) {
					Util.toastMsg("测试时长必须大于3分钟!",-3000);
					return ;
				}
				if(num > 3000) {
					Util.toastMsg("测试时长必须小于3000分钟!",-3000);
					return ;
				}
				developer_release.mTestTime = val;
			}
	        else if(mRadio3.isChecked()){
				msg.obj = "svip";
				String val = mEdit2.getText().toString();
				if(!Util.isAllNum(val))	{
					Util.toastMsg("测试时间设置不正确!",-3000);
					return ;
				}
				int num = new Integer(val);
				// Same range check as the VIP branch.
				if(num < 3) {
					Util.toastMsg("测试时长必须大于3分钟!",-3000);
					return ;
				}
				if(num > 3000) {
					Util.toastMsg("测试时长必须小于3000分钟!",-3000);
					return ;
				}
				developer_release.mTestTime = val;
			}
			// The test time is written straight into developer_release.mTestTime, while the mode
			// travels in the message.
			developer_release.msgHandler
					.sendMessage(msg);
  			developer_release_charge.this.finish();

  		}
  	}

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onPause(){
        super.onPause();
    }
}
