package com.lanberix.assistant.mvp.presenter;

import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.http.ApiClient;
import com.lanberix.assistant.mvp.contract.WoolColumnContract;

import java.util.Map;

/** Loads the one-key start's columns and strategy links, and records strategy clicks. */
public class WoolColumnPresenter extends BasePresenter<WoolColumnContract.View> {

    /** params: columnType (1 wool, 2 scripts), pageNum, pageSize. */
    public void getWoolColumns(Map<String, Object> params, int columnType, boolean showLoading) {
        execution(ApiClient.getInstance().getService().getWoolColumns(params),
                result -> mView.onColumnsLoaded(result, columnType), showLoading);
    }

    public void getStrategyLink(Map<String, Object> params, String source) {
        execution(ApiClient.getInstance().getService().getWoolStrategyLink(params),
                result -> mView.onStrategyLinkLoaded(result, source), true);
    }

    public void recordStrategyClick(Map<String, Object> params) {
        execution(ApiClient.getInstance().getService().recordWoolStrategyClick(params), result -> {
        }, error -> {
        }, false);
    }
}
