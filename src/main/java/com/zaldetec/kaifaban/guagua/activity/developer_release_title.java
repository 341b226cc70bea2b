package com.zaldetec.kaifaban.guagua.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.renyu.assistant.R;
import com.zaldetec.kaifaban.guagua.Util;

/** Edits the script's title; OK hands it to developer_release (message 2). */
public class developer_release_title extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guagua_activity_release_title);
        ((TextView) findViewById(com.torvenix.shahe.R.id.title)).setText("脚本标题");
        findViewById(com.torvenix.shahe.R.id.left).setOnClickListener(v -> finish());
        EditText edit = findViewById(R.id.edit_script_title);
        edit.setText(developer_release.mScriptTitle);
        findViewById(R.id.button_ok).setOnClickListener(v -> {
            String title = edit.getText().toString().trim();
            if (title.isEmpty()) {
                Util.toastMsg("脚本标题不能为空!");
                return;
            }
            Message msg = developer_release.msgHandler.obtainMessage();
            msg.arg1 = 2;
            msg.obj = title;
            developer_release.msgHandler.sendMessage(msg);
            finish();
        });
    }
}
