/*
 * Edits the script's function text: the box starts with developer_release.mScriptFun, and OK sends
 * the current text to developer_release's handler as a message with arg1 3 before closing. The
 * back button closes without sending anything.
 */
package com.zaldetec.kaifaban.guagua.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.renyu.assistant.R;

public class developer_release_fun extends FragmentActivity {
	private ImageButton imbtn_back;
	private EditText mEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.guagua_activity_release_fun);

		initView();
		initEvent();

	}

	private void initEvent() {
		imbtn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				developer_release_fun.this.finish();

			}
		});
	}

	private void initView() {
		// 设置主界面
		imbtn_back = (ImageButton) findViewById(R.id.imbtn_back);
		mEditText = (EditText) findViewById(R.id.edit_script_fun);
		Button btn = (Button) findViewById(R.id.button_ok);
		btn.setOnClickListener(new okClick());
		mEditText.setText(developer_release.mScriptFun);
	}

	// 确定按钮监听
	private class okClick implements View.OnClickListener {
		public void onClick(View v) {
			Message msg = developer_release.msgHandler.obtainMessage();
			// arg1 3 tells the shared handler this is the function text; obj carries the text as
			// typed, even when empty.
			msg.arg1 = 3;
			msg.obj = mEditText.getText().toString();
			developer_release.msgHandler.sendMessage(msg);
			developer_release_fun.this.finish();

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
