package com.zaldetec.kaifaban.guagua;

import android.os.Handler;
import android.os.Looper;

import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.zaldetec.kaifaban.guagua.UI.myEventClick;
import com.zaldetec.kaifaban.guagua.activity.release.HttpHelp;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;
import com.zaldetec.kaifaban.guagua.shotscreen.ScreenShotUtil;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * Stand-in for the native script engine's facade (a JNI library that can't be had): it runs no
 * script. It takes the engine's settings, stops a run by resetting the run state, reports the
 * screen-capture grant, and asks the backend for the object store's upload/download keys.
 */
public class guagua {
    public void setRunRootPath(String path) {
    }

    public void changeSelScriptName(String name) {
    }

    /** 0 while no screen capture is available. */
    public int checkScreencapServer() {
        return ScreenShotUtil.isRunning() ? 1 : 0;
    }

    /** mode 0 stops the running script, 1 pauses it. */
    public void stopRun(int mode) {
        if (mode == 0) {
            myEventClick.mRunState = false;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (FloatingShow.smallWindow != null) FloatingShow.smallWindow.setRunStop();
            });
        }
    }

    public void noPointChangeDirection(int a, int b) {
    }

    public String ossFileUpload(String path, String pass) {
        return sts("up", path, pass);
    }

    public String ossFileDown(String path, String pass) {
        return sts("down", path, pass);
    }

    /** The STS keys from the backend as {"Access_key_id","Access_key_secret","Access_key_token"}, or "错误:...". */
    private String sts(String op, String path, String pass) {
        try {
            JSONObject answer = new JSONObject(HttpHelp.getRequest(AppConfig.sApiUrl + "api/script/v1/oss/sts?op=" + op
                    + "&path=" + URLEncoder.encode(path, "UTF-8") + "&token=" + URLEncoder.encode(String.valueOf(AppSessionHelper.getToken2()), "UTF-8")));
            if (answer.optInt("status") != 1) return "错误:" + answer.optString("msg");
            return answer.getJSONObject("content").toString();
        } catch (Exception e) {
            return "错误:" + e;
        }
    }
}
