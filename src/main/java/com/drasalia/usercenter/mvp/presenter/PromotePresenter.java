package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.usercenter.mvp.contract.PromoteContract;

import java.util.Map;

public class PromotePresenter extends BasePresenter<PromoteContract.PromoteView> {

    public void requestPromoteInfo(Map<String, Object> params) {
        execution(ApiClient.getInstance().getService().getPromoteIncome(params), mView::onPromoteDataLoaded);
    }
}
