package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.basecommonlib.http.apiservice.BoxAPIService;
import com.drasalia.usercenter.mvp.contract.PromoteContract;

import java.util.Map;

public class PromotePresenter extends BasePresenter<PromoteContract.PromoteView> {

    public void requestPromoteInfo(Map<String, Object> params) {
        execution(api().getPromoteIncome(params), mView::onPromoteDataLoaded);
    }

    private static BoxAPIService api() {
        return ApiClient.getInstance().getService();
    }
}
