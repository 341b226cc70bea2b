/*
 * Static entry points that send the app's script-related HTTP requests through the shared
 * ApiClient service and report back through a ResultCallback. Each call composes the request with
 * RxSchedulers.flowableIoToMain() and subscribes. A response goes to ok, and any error goes to
 * fail as the throwable's message only. The returned subscription is not kept, which the
 * CheckResult lint suppression covers, so callers have no handle to cancel a request.
 */
package com.zaldetec.kaifaban.guagua.api;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.example.arouter.log.ALog;
import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.callback.ResultCallback;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.entity.ScriptBean;
import com.drasalia.basecommonlib.entity.response.GameScriptListResponse1;
import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.basecommonlib.http.RxSchedulers;
import com.drasalia.basecommonlib.utils.AppInfoUtils;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ShaheApi {
    // *********** 游戏脚本列表 *****************//
    @SuppressLint("CheckResult")
    public static void getGameScriptList(long gameId, int pages, int pageSize,
                                           Activity context, ResultCallback<DataObject<GameScriptListResponse1>> resultCallback) {
        // The leading arguments are fixed: 6, the product id from AppConfig, the ak id and
        // "android". The game id and paging values follow them.
        ApiClient.getInstance().getService().getGameScriptList(
                6, AppConfig.PRODUCT_ID, AppInfoUtils.getAkId(), "android", gameId, pages, pageSize)
                .compose(RxSchedulers.flowableIoToMain())
                .subscribe(data -> resultCallback.ok(data),
                        error -> resultCallback.fail(error.getMessage()));
    }

    @SuppressLint("CheckResult")
    public static void getGameScriptListByName(String gameName, int pages, int pageSize,
                                         ResultCallback<DataObject<List<ScriptBean>>> resultCallback) {

        ALog.i("TAG", "getGameScriptListByName: gameName ="  + gameName);
        // Sends the same fixed leading arguments as getGameScriptList, with the game name in place
        // of the id; the name is logged before sending.
        ApiClient.getInstance().getService().getGameScriptListByName(
                6, AppConfig.PRODUCT_ID, AppInfoUtils.getAkId(), "android", gameName, pages, pageSize)
                .compose(RxSchedulers.flowableIoToMain())
                .subscribe(data -> resultCallback.ok(data),
                        error -> resultCallback.fail(error.getMessage()));
    }

    /**
     * 验证游戏权限
     */
    public static void getGameAuthority(String scriptId,ResultCallback<DataObject<Integer>> resultCallback) {
        ALog.i("scriptId:"+scriptId);
        // Starts from the public parameter map and adds the script id under "id" before sending.
        Map<String, Object> params = PublicParamsUtil.getPublicParams();
        params.put("id",scriptId);
        ApiClient.getInstance().getService().getGameAuthority(params)
                .compose(RxSchedulers.flowableIoToMain())
                .subscribe(data -> resultCallback.ok(data),
                        error -> resultCallback.fail(error.getMessage()));

    }

    /**
     * 最近使用脚本接口
     */
    @SuppressLint("CheckResult")
    public static void getRecentScriptList(@NotNull Map<String,Object> mParams,
                                                               @NotNull ResultCallback<DataObject<ArrayList<ScriptBean>>> resultCallback){
        // The caller supplies the whole parameter map, which is sent unchanged.
        ApiClient.getInstance().getService().getRecentScriptList(mParams)
                .compose(RxSchedulers.flowableIoToMain())
                .subscribe(data -> resultCallback.ok(data),
                        error -> resultCallback.fail(error.getMessage()));
    }

    /**
     * 更新记录接口
     */
    @SuppressLint("CheckResult")
    public static void getRelseseRecords(@NotNull Map<String,Object> mParams,
                                                                 @NotNull ResultCallback<DataObject<List<ScriptBean>>> resultCallback){
        // Sends the caller's parameter map unchanged and delivers the list of records through the
        // callback.
        ApiClient.getInstance().getService().getRelseseRecords(mParams)
                .compose(RxSchedulers.flowableIoToMain())
                .subscribe(data -> resultCallback.ok(data),
                        error -> resultCallback.fail(error.getMessage()));
    }
}
