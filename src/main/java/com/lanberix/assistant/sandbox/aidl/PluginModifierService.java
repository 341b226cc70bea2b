/*
 * Runs a bound service whose binder takes string commands from a client and turns each into a
 * message code posted to a main-thread Handler. The handler fetches the mod plugin list or
 * blacklist with RxJava on new threads, downloads a file on a plain thread, or sends OkHttp form
 * posts that save the current app and report elapsed usage seconds. Results go back through the
 * listener passed in the latest getNetData call. Timing state (startTime, savedAppId, usageTime)
 * is shared by binder calls, the handler and OkHttp callbacks. A typical order is "jiasuinit",
 * then "jia_add", "jia_sub" or "jia_stop" to start the clock, then "jia_start" to report the
 * elapsed time.
 */
package com.lanberix.assistant.sandbox.aidl;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.torvenix.resource.Provider;
import com.fennonor.aidl.IMainAppService;
import com.fennonor.aidl.IResultListener;
import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.http.request.HttpRequester;
import com.drasalia.basecommonlib.http.HeaderInterceptor;
import com.drasalia.basecommonlib.utils.BmLogUtils;
import com.drasalia.basecommonlib.utils.SandboxConfig;
import com.drasalia.basecommonlib.utils.AppInfoUtils;
import com.drasalia.basecommonlib.utils.SharedPrefsUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class PluginModifierService extends Service {

    /**
     * onBind compares against this exact action, so a bind intent with any other action, or with
     * none, gets null and no connection.
     */
    private String pluginAction = "com.torvenix.motifier.plugin";
    /**
     * Every getNetData call overwrites this, and notifyResult reads it only when a result is
     * ready, so a result from an earlier request goes to whichever listener was passed most
     * recently.
     */
    private IResultListener resultListener;
    /**
     * Epoch seconds at which timing began, with 0 meaning not started; it is written on binder
     * threads and cleared from the OkHttp callback thread in reportUsage.
     */
    private volatile long startTime = 0;
    /**
     * Seconds computed by "jia_start"; reportUsage sends nothing when it is 0, for example when
     * timing starts and is reported within the same second.
     */
    private long usageTime = 0;

    /**
     * Server id from the save-app response; while it is 0, saveApp still runs and reportUsage
     * skips.
     */
    private int savedAppId = 0;
    /**
     * True while a save-app request is in flight, so repeated 104 messages do not send duplicate
     * requests; it is cleared on failure or after the response is handled.
     */
    private volatile boolean savingApp = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        String action = intent.getAction();

        if (pluginAction.equals(action)) {
            return binder;
        } else {
            return null;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Stub methods run on binder threads, so network work is posted to the handler instead of
     * being done inline.
     */
    private final IBinder binder = new IMainAppService.Stub() {

        @Override
        public void getNetData(String data, IResultListener listener) throws RemoteException {
            resultListener = listener;
            // A string containing "##" is a download request in the form tag##url##path and is
            // passed whole to code 103; this check runs before the switch, so such strings never
            // match a command.
            if (data.contains("##")) {
                Message msg = new Message();
                msg.obj = data;
                msg.what = 103;
                handler.sendMessage(msg);
                return;
            }
            // Strings that match no case are ignored and produce no callback.
            switch (data) {
                case "modList":
                    handler.sendEmptyMessage(101);
                    break;
                case "modblacklist":
                    // 加载 mod 黑名单列表
                    handler.sendEmptyMessage(102);
                    break;
                // Clearing both values makes the next save request and the next timing start from
                // scratch.
                case "jiasuinit":
                    // 初始化变量，供开始加速初始值
                    startTime = 0;
                    savedAppId = 0;
                    // 保存当期游戏到游戏加速列表
                    handler.sendEmptyMessage(104);
                    break;
                case "jia_add":
                case "jia_sub":
                    // savedAppId stays 0 until the save-app response arrives, so repeated add/sub
                    // calls can post more 104 messages, and saveApp's savingApp guard drops them.
                    if (savedAppId==0) {
                        // 保存当期游戏到游戏加速列表
                        handler.sendEmptyMessage(104);
                    }
                    // Only the first of these calls starts the clock; later calls keep the
                    // original start.
                    if (startTime == 0)
                        startTime = System.currentTimeMillis() / 1000;
                    break;
                case "jia_stop":
                    // 记录计时起点
                    if (startTime == 0)
                        startTime = System.currentTimeMillis() / 1000;
                    break;
                case "jia_start":
                    // Example: startTime 1000 and now 1075 give usageTime 75, then code 105 is
                    // posted; with startTime 0 nothing is reported.
                    if (startTime != 0) {
                        usageTime = System.currentTimeMillis() / 1000 - startTime;
                        // 上报使用时长
                        handler.sendEmptyMessage(105);
                    }
                    break;
            }
        }

        @Override
        public String queryWork(int resid, String params) throws RemoteException {
            return null;
        }

        @Override
        public void sendStartSuccess(String packageName) throws RemoteException {
        }

        // "startService" returns the startServiceInfo string held by the shared SandboxConfig,
        // "download" only logs, and anything else returns null.
        @Override
        public String onClickCallback(String msg) {
            switch (msg) {
                case "download":
                    BmLogUtils.e("TAG", "……download ……");
                    break;
                case "startService":
                    BmLogUtils.e("TAG", "……startService ……");
                    SandboxConfig config = SandboxConfig.getInstance();
                    BmLogUtils.e("TAG", config.startServiceInfo);
                    return config.startServiceInfo;
            }
            return null;
        }
    };

    /**
     * Results are dropped when no listener has been set; a RemoteException from the client goes up
     * to the caller.
     */
    private void notifyResult(String key, String value) throws RemoteException {
        if (resultListener != null)
            resultListener.netDataCallBack(key, value);
    }

    /**
     * The Handler is built without a Looper argument, so it uses the looper of the thread that
     * creates the service, and every handleMessage case starts on that thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    // The request runs on a new thread and the result is handled on the main
                    // thread; the emitter only calls onNext, and any exception from the request
                    // reaches the error consumer, which reports null under the same key.
                    Flowable.create(new FlowableOnSubscribe<String>() {
                        @Override
                        public void subscribe(FlowableEmitter<String> flowableEmitter) throws Exception {
                            String url = Provider.getValue("API_DOMAIN") + "api/platform/v1/mod/plugins";
                            String modPluginUrlStr = HttpRequester.get(url, "/api/platform/v1/mod/plugins");
                            flowableEmitter.onNext(modPluginUrlStr);
                        }
                    }, BackpressureStrategy.BUFFER)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    // If parsing throws or the data list is null, RxJava sends
                                    // that exception to the error consumer, so the client gets
                                    // null instead of the raw string.
                                    ModPluginListResponse modPluginListResponse = new Gson().fromJson(s, ModPluginListResponse.class);

                                    List<ModPluginDataEntity> m = modPluginListResponse.getData();

                                    for (int i = 0; i < m.size(); i++) {
                                        ModPluginDataEntity md = m.get(i);
                                    }

                                    // The raw JSON string is forwarded, not the parsed object.
                                    notifyResult("modList", s);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    notifyResult("modList", null);
                                }
                            });
                    break;
                case 102:
                    // Same pattern as code 101, except that the response string is forwarded
                    // without parsing.
                    Flowable.create(new FlowableOnSubscribe<String>() {
                        @Override
                        public void subscribe(FlowableEmitter<String> flowableEmitter) throws Exception {
                            String url = Provider.getValue("API_DOMAIN") + "api/platform/v1/mod/blacklist";
                            String blackListStr = HttpRequester.get(url, "/api/platform/v1/mod/blacklist");
                            flowableEmitter.onNext(blackListStr);
                        }
                    }, BackpressureStrategy.BUFFER)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    notifyResult("modblacklist", s);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    notifyResult("modblacklist", null);
                                }
                            });
                    break;
                case 103:
                    // The download runs on its own thread because HttpURLConnection blocks and
                    // must stay off the main thread.
                    final String downloadPath = (String) msg.obj;
                    new Thread() {
                        @Override
                        public void run() {
                            downloadApp(downloadPath);
                        }
                    }.start();
                    break;
                case 104:
                    // 保存加速安装应用信息
                    saveApp();
                    break;
                case 105:
                    // 上报加速使用时长
                    reportUsage();
                    break;
            }
        }

        ;

        // downInfo 格式：标识##下载地址##保存路径
        private void downloadApp(String downInfo) {
            // Example: "t##<url>##<path>" splits into the tag, the URL and the target file; input
            // with fewer than three parts returns without any callback.
            String[] split = downInfo.split("##");
            if (split.length < 3) {
                return;
            }
            InputStream is = null;
            FileOutputStream fos = null;
            HttpURLConnection con = null;
            try {
                URL url = new URL(split[1]);
                con = (HttpURLConnection) url.openConnection();
                con.getContentLength();
                // Status messages keep the form tag##code##path: 1 once the connection is opened,
                // 200 after the whole body is written, and 400 for a non-200 response or any
                // exception.
                notifyResult("modListAppDownload", split[0] + "##1##" + split[2]);


                //获取返回码
                int code = con.getResponseCode();
                if (code == 200) {
                    fos = new FileOutputStream(split[2]);
                    // The body is copied 1 KB at a time until read returns -1 at end of stream.
                    byte[] buffer = new byte[1024 * 1];
                    int len = -1;
                    is = con.getInputStream();

                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                    notifyResult("modListAppDownload", split[0] + "##200##" + split[2]);
                } else {
                    notifyResult("modListAppDownload", split[0] + "##400##" + split[2]);
                }
            } catch (Exception e) {

                // A bad URL, an unwritable path or a read error all map to 400; if that callback
                // also fails, the error is only printed.
                try {
                    notifyResult("modListAppDownload", split[0] + "##400##" + split[2]);
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            } finally {
                // Each resource is closed in its own try, so a failing close does not stop the
                // others from being released.
                if(fos != null){
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (con != null) {
                    con.disconnect();
                }
            }
        }
    };

    private void saveApp() {
        // Returns at once once an id is known or a request is pending, so only one save-app
        // request runs at a time.
        if (savedAppId != 0 || savingApp)
            return;

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .build();

        // appId falls back to "0" when the stored preference is empty.
        RequestBody systemRequestBody = new FormBody.Builder()
                .add("platformId", String.valueOf(6))
                .add("productId", String.valueOf(AppConfig.PRODUCT_ID))
                .add("statisticsNo", AppInfoUtils.getDxChannelNumber(this))
                .add("terminal", "android")
                .add("appId", TextUtils.isEmpty((String) SharedPrefsUtil.getValue(this, "shaheAppId", "")) ? "0" : (String) SharedPrefsUtil.getValue(this, "shaheAppId", ""))
                .build();

        Request sysRequest = new Request.Builder()
                .url(Provider.getValue("API_DOMAIN") + "api/platform/v1/speed-float-ball/save-app")
                .post(systemRequestBody)
                .build();
        // The flag is set before enqueue, so a 104 message handled before the callback sees the
        // request as pending.
        savingApp = true;
        okHttpClient.newCall(sysRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                savingApp = false;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                if (response != null) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String systemOnlyInfo = body.string();
                        if (!TextUtils.isEmpty(systemOnlyInfo)) {
                            try {
                                JSONObject msgJson = new JSONObject(systemOnlyInfo);
                                if (msgJson.has("status")) {
                                    int status = msgJson.getInt("status");
                                    // Only status 1 with content.id sets savedAppId; any other
                                    // status, a missing id or a parse error leaves it 0, so the
                                    // next add/sub call tries again.
                                    if (status == 1) {
                                        JSONObject jsonObject = msgJson.getJSONObject("content");
                                        if (jsonObject.has("id")) {
                                            savedAppId = jsonObject.getInt("id");
                                        }
                                    } else {
                                        if (msgJson.has("msg")) {
                                            String msg = msgJson.getString("msg");
                                            if (!TextUtils.isEmpty(msg)){
                                            }
                                        }
                                    }
                                }

                            } catch (Exception e) {
                            }
                        }
                    }
                }
                } finally {
                    // The finally clears the flag even when reading or parsing the body throws.
                    savingApp = false;
                }
            }
        });
    }

    private void reportUsage() {
        // Both a saved id and a nonzero duration are needed before anything is sent.
        if (savedAppId == 0 || usageTime == 0)
            return;

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .build();

        RequestBody systemRequestBody = new FormBody.Builder()
                .add("platformId", String.valueOf(6))
                .add("productId", String.valueOf(AppConfig.PRODUCT_ID))
                .add("statisticsNo", AppInfoUtils.getDxChannelNumber(this))
                .add("terminal", "android")
                .add("id", String.valueOf(savedAppId))
                .add("usageTime", String.valueOf(usageTime))
                .build();

        Request sysRequest = new Request.Builder()
                .url(Provider.getValue("API_DOMAIN") + "api/platform/v1/speed-float-ball/keep")
                .post(systemRequestBody)
                .build();
        // The callback clears startTime only if no new timing began while the request was in
        // flight; for example, with reportedStart 1000 and a newer start of 1200, the 1200 is
        // kept.
        final long reportedStart = startTime;
        okHttpClient.newCall(sysRequest).enqueue(new Callback() {
            // On failure startTime is left as it is, so the next "jia_start" reports a longer span
            // from the same start.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP response counts as reported, whatever its status code.
                if (startTime == reportedStart) startTime = 0;
                response.close();
            }
        });
    }
}
