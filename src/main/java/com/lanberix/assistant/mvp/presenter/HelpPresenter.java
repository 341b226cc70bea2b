package com.lanberix.assistant.mvp.presenter;

import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.http.ApiClient;
import com.lanberix.assistant.mvp.contract.HelpContract;

import java.util.Map;

/** Loads the help list (api/public/v1/help/list-info) for the help centre. */
public class HelpPresenter extends BasePresenter<HelpContract.HelpView> {
    public void getHelpList(Map<String, Object> params) {
        execution(ApiClient.getInstance().getService().getHelpList(params), result -> mView.onHelpLoaded(result), true);
    }
}
