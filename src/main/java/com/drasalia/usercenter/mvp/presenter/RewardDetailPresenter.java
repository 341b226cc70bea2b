package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.usercenter.mvp.contract.RewardDetailContract;

import java.util.Map;

public class RewardDetailPresenter extends BasePresenter<RewardDetailContract.RewardDetailView> {

    public void getRewardInfo(Map<String, Object> params) {
        execution(ApiClient.getInstance().getService().getRewardList(params), mView::onRewardInfoLoaded);
    }
}
