/*
 * A bound Android service that lets a plugin host fetch server data and report timing over an AIDL
 * binder. getNetData turns each request string into a handler message code, and the handler,
 * created on the thread that builds the service, starts network work on other threads and returns
 * the result through resultBack as an action name plus content string, with null content on
 * failure. The timing fields id, startTime and usageTime are shared by the binder thread, the
 * handler and OkHttp callback threads. ReportTime sends nothing until ReportOpen has stored a
 * non-zero id and a "jia_start" has computed a non-zero usageTime.
 */
package com.fennonor.aidl;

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
import com.fennonor.network.http.ServerRequest;
import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.utils.BmLogUtils;
import com.drasalia.basecommonlib.utils.ServiceConfig;
import com.drasalia.basecommonlib.utils.AppInfoUtils;
import com.drasalia.basecommonlib.utils.PreferenceUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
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
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class PluginModifierService extends Service {

    /**
     * Intent action that onBind requires before it returns the binder; any other action gets null.
     */
    private String serviceInterFilter="com.torvenix.motifier.plugin";
    /**
     * Listener from the latest getNetData call; each call overwrites it, so every later callback
     * goes to whichever client called most recently.
     */
    private IResultListener resultListener;


    /**
     * Record id stored from ReportOpen's response; 0 means no record yet, which makes ReportOpen
     * post a request and ReportTime skip.
     */
    private int id;
    /**
     * Start of the current timed interval in epoch seconds, 0 when none is running; volatile
     * because ReportTime's OkHttp callback resets it from another thread.
     */
    private volatile long startTime;
    /**
     * Seconds from startTime to the latest "jia_start", e.g. startTime 1000 and a clock of 1090
     * gives 90.
     */
    private long usageTime;
    private final IBinder mIBinder_CACULATE_ADD = new IMainAppService.Stub() {

        @Override
        public void getNetData(String path, IResultListener listener) {
            // Locks the same monitor as ReportTime's callback, so a reset of startTime there
            // cannot interleave with the checks and updates below.
            synchronized (PluginModifierService.this) {
            resultListener=listener;
            // A path containing "##" is a download request of the form tag##url##destination and
            // goes whole to the handler as msg.obj.
            if(path.contains("##")){
                android.os.Message msg=new android.os.Message();
                msg.obj=path;
                msg.what=103;
                handler.sendMessage(msg);
            }else{
                switch (path){
                    case "modList":
                        handler.sendEmptyMessage(101);
                        break;
                    case "modblacklist":
                        handler.sendEmptyMessage(102);
                        break;
                    case "jiasuinit"://加速
                        // Both are cleared before message 104, because ReportOpen returns at once
                        // while id is non-zero and would otherwise keep the old record.
                        startTime=0l;
                        id = 0;
                        handler.sendEmptyMessage(104);

                        break;
                    case "jia_stop":
                        // Stamps only when no interval is running, so repeated stops keep the
                        // earliest start.
                        if (startTime == 0) {
                            startTime = System.currentTimeMillis() / 1000;
                        }
                        break;
                    case "jia_start":
                        // Without a stamp, usageTime would be the whole epoch-seconds clock, so
                        // nothing is computed or sent.
                        if (startTime != 0) {
                            usageTime = (System.currentTimeMillis() / 1000) - startTime;
                            handler.sendEmptyMessage(105);
                        }
                        break;
                    case "jia_add":
                    case "jia_sub":
                        // Requests a record if none is stored yet; until the ReportOpen response
                        // arrives, each add or sub can post another request.
                        if (id == 0) {
                            handler.sendEmptyMessage(104);
                        }
                        if (startTime == 0) {
                            startTime = System.currentTimeMillis() / 1000;
                        }
                        break;
                    default:
                        break;
                }
            }
            }



        }

        @Override
        public void sendStartSuccess(String path,String startPath) throws RemoteException {

        }


        @Override
        public String onClickCallback(String path) {
            String result=null;
            switch (path){
                case "download":
                    BmLogUtils.e("TAG", "……download ……");
                    break;
                case "startService":
                    BmLogUtils.e("TAG", "……startService ……");
                    ServiceConfig serviceConfig = ServiceConfig.getInstance();
                    BmLogUtils.e("TAG", serviceConfig.servicePath);
                    result=serviceConfig.servicePath;
                    break;
                default:
                    break;
            }
            return result;
        }




    };

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }



    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Clients binding with another action get null.
        if(serviceInterFilter.equals(intent.getAction())){
            return mIBinder_CACULATE_ADD;
        }
        return null;
    }


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what){
                case 101:
                    // The request runs on a new thread and the result is observed on the main
                    // thread, so resultBack is called from there.
                    Flowable.create((FlowableEmitter<String> e) -> requestModPlugins(e), BackpressureStrategy.BUFFER)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::parseModList, this::onModListError);
                    break;
                case 102:
                    Flowable.create((FlowableEmitter<String> e) -> requestModBlacklist(e), BackpressureStrategy.BUFFER)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onModBlacklistLoaded, this::onModBlacklistError);
                    break;
                case 103:
                    String path = (String) msg.obj;
                    // The download blocks on network and file I/O, so it gets its own thread.
                    new Thread(() -> downloadApp(path)).start();
                    break;
                case 104:
                    ReportOpen();
                    break;
                case 105:
                    ReportTime();
                    break;
                default:
                    break;

            }
        }

        // Emits the single response string; an exception thrown here reaches onModListError
        // instead.
        private void requestModPlugins(FlowableEmitter<String> e) throws Exception {
            e.onNext(ServerRequest.request(Provider.getValue("API_DOMAIN") + "api/platform/v1/mod/plugins", "/api/platform/v1/mod/plugins"));
        }

        // The JSON is parsed into BmAppInfo only to read its content list; if parsing throws or
        // content is null, RxJava routes the error to onModListError, which reports null instead
        // of the JSON.
        private void parseModList(String json) throws Exception {
            BmAppInfo appInfo = new Gson().fromJson(json, BmAppInfo.class);
            List<ModPluginDataEntity> content = appInfo.getContent();
            for (int i = 0; i < content.size(); i++) {
                ModPluginDataEntity modPluginDataEntity = content.get(i);
            }
            resultBack("modList",json);
        }

        private void onModListError(Throwable throwable) throws Exception {
            resultBack("modList",null);
        }

        private void requestModBlacklist(FlowableEmitter<String> e) throws Exception {
            e.onNext(ServerRequest.request(Provider.getValue("API_DOMAIN") + "api/platform/v1/mod/blacklist", "/api/platform/v1/mod/blacklist"));
        }

        // Passes the server response to the listener unchanged.
        private void onModBlacklistLoaded(String blacklist) throws Exception {
            resultBack("modblacklist",blacklist);
        }

        private void onModBlacklistError(Throwable throwable) throws Exception {
            resultBack("modblacklist",null);
        }
        // Reports progress as tag##status##destination under "modListAppDownload": status 1 once
        // the connection object exists, then 200 after the file is written or 400 on a non-200
        // response or any exception. Data with fewer than three parts returns with no callback.
        private void downloadApp(String data) {
            String[] split = data.split("##");
            if (split.length < 3) {
                return;
            }
            FileOutputStream fos = null;
            InputStream is = null;
            HttpURLConnection conn = null;
            try {
                URL url = new URL(split[1]);
                conn = (HttpURLConnection) url.openConnection();
                conn.getContentLength();
                resultBack("modListAppDownload",split[0] + "##" + 1 + "##" + split[2]);

                // Reading the response code sends the request, so failures to connect surface here
                // as exceptions.
                if (conn.getResponseCode() != 200) {
                    resultBack("modListAppDownload",split[0] + "##" + 400 + "##" + split[2]);
                    return;
                }
                // Overwrites any existing file at the destination path.
                fos = new FileOutputStream(split[2]);
                is = conn.getInputStream();
                // Copies the body in 1 KB chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer,0, len);
                }
                // 刷新缓冲区
                fos.flush();

                resultBack("modListAppDownload",split[0] + "##" + 200 + "##" + split[2]);
            } catch (Exception e) {
                // Needs its own try because resultBack can throw RemoteException inside the catch.
                try {
                    resultBack("modListAppDownload",split[0] + "##" + 400 + "##" + split[2]);
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            } finally {
                // Each resource is closed in its own try, so a failed close does not stop the
                // later ones.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    };



    /**
     * Does nothing until a listener is registered; a RemoteException from the remote listener
     * propagates to the caller.
     */
    private void resultBack(String action ,String content) throws RemoteException {
        if(resultListener!=null){
            resultListener.netDataCallBack(action,content);
        }

    }



        /**
         * Posts the record request asynchronously and returns before the response. On status 1 it
         * stores content.id, and appId falls back to "0" when the preference is empty. Failures
         * and non-1 statuses leave id at 0, so a later add or sub asks again.
         */
        private void ReportOpen() {
        if (id != 0) {
            return;
        }
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new com.drasalia.basecommonlib.network.RequestInterceptor()).build();
        FormBody body = new FormBody.Builder()
                .add("platformId", String.valueOf(6))
                .add("productId", String.valueOf(AppConfig.PRODUCT_ID))
                .add("statisticsNo", AppInfoUtils.getDxChannelNumber(this))
                .add("terminal", "android")
                .add("appId", TextUtils.isEmpty(PreferenceUtils.getString("shaheAppId"))?"0": PreferenceUtils.getString("shaheAppId"))
                .build();
        Request request = new Request.Builder()
                .url(Provider.getValue("API_DOMAIN") + "api/platform/v1/speed-float-ball/save-app")
                .post(body).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Parse errors are swallowed, leaving id unchanged.
                if (response != null) {
                    ResponseBody respBody = response.body();
                    if (respBody != null) {
                        String string = respBody.string();
                        if (!TextUtils.isEmpty(string)) {
                            try {
                                JSONObject object = new JSONObject(string);
                                if (object.has("status")) {
                                    if (object.getInt("status") == 1) {
                                        JSONObject object1 = object.getJSONObject("content");
                                        if (object1.has("id"))
                                        {
                                            id = object1.getInt("id");
                                        }
                                    } else {
                                        if (object.has("msg")) {
                                            object.getString("msg");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        });
    }
    /**
     * Sends id and usageTime together; with either at 0 it does nothing.
     */
    private void ReportTime() {

        if (id != 0 && usageTime!= 0) {

            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new com.drasalia.basecommonlib.network.RequestInterceptor()).build();
            FormBody body = new FormBody.Builder()
                    .add("platformId", String.valueOf(6))
                    .add("productId", String.valueOf(AppConfig.PRODUCT_ID))
                    .add("statisticsNo", AppInfoUtils.getDxChannelNumber(this))
                    .add("terminal", "android")
                    .add("id", String.valueOf(id))
                    .add("usageTime", String.valueOf(usageTime))
                    .build();
            Request request = new Request.Builder()
                    .url(Provider.getValue("API_DOMAIN") + "api/platform/v1/speed-float-ball/keep")
                    .post(body).build();
            // Snapshot of startTime when the report is sent, used by the callback below.
            final long reportedStart = startTime;
            Call call = client.newCall(request);
            call.enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        synchronized (PluginModifierService.this) {
                            // Clears startTime only if no new interval was stamped since sending,
                            // so a stop, add or sub that arrived in the meantime keeps its start.
                            // A failed request leaves startTime set, so the next "jia_start"
                            // measures from the same start.
                            if (startTime == reportedStart) {
                                startTime=0;
                            }
                        }
                    } finally {
                        // Closing the response releases its connection even if the check above
                        // throws.
                        response.close();
                    }

                }
            });

        }

    }


}
