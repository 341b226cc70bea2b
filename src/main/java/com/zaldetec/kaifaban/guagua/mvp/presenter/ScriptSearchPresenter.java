package com.zaldetec.kaifaban.guagua.mvp.presenter;

import com.drasalia.basecommonlib.base.SyvimexPresenter;
import com.drasalia.basecommonlib.http.ApiClient;
import com.zaldetec.kaifaban.guagua.mvp.contract.ScriptSearchContract;

import java.util.Map;

/** Loads the games with scripts (the search filters them locally) and records the searches. */
public class ScriptSearchPresenter extends SyvimexPresenter<ScriptSearchContract.View> {
    public void getAllScript(Map<String, Object> params) {
        execution(ApiClient.getInstance().getService().getAllScriptNew(params), data -> {
            if (data.getStatus() == 1 && data.getContent() != null) {
                mView.setAllScript(data);
            } else {
                mView.onError(new IllegalStateException(data.getMsg()));
            }
        }, true);
    }

    /** The search record is the server's; a failure does not concern the screen. */
    public void addSearch(Map<String, Object> params) {
        execution(ApiClient.getInstance().getService().addSearch(params), data -> {
        }, err -> {
        }, false);
    }
}
