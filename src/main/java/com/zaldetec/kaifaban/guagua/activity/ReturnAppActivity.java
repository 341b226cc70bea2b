/*
 * Screen that ends the running session and closes itself: it hides both floating windows, kills
 * every app in VirtualCore, may send a message to Ones.msgHandler, then finishes after 500 ms.
 */
package com.zaldetec.kaifaban.guagua.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.arouter.log.ALog;
import com.torvenix.shahe.client.core.VirtualCore;
import com.renyu.assistant.R;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;

public class ReturnAppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) { // 如果有启动的就给关闭
        super.onCreate(savedInstanceState);
		FloatingShow.hideSmallWindow();
		FloatingShow.hideBigWindow();
        VirtualCore.get().killAllApps();
        ALog.i("显示ReturnAppActivity");
        if(getIntent()!=null && getIntent().getExtras()!=null){
            String appName = getIntent().getExtras().getString("user");
            // Only the extra "user" equal to "admin" sends a message whose arg1 is the
            // guagua_main_touser string resource id; missing extras or other values skip it.
            if(appName != null && appName.equals("admin"))
            {
                Message msg2 = Ones.msgHandler.obtainMessage();
                msg2.arg1 = R.string.guagua_main_touser;
                Ones.msgHandler.sendMessage(msg2);
            }
        }

        setContentView(R.layout.activity_return_app);
        // Created on the UI thread, this Handler runs finish there 500 ms after the layout is set.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
             finish();
        }, 500);

    }
}
