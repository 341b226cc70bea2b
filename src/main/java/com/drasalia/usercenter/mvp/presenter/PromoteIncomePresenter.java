package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.usercenter.mvp.contract.PromoteIncomeContract;

import java.util.Map;

public class PromoteIncomePresenter extends BasePresenter<PromoteIncomeContract.PromoteIncomeView> {

    public void getIncomeDetail(Map<String, Object> params) {
        execution(ApiClient.getInstance().getService().getIncomeDetailList(params), mView::onIncomeDetailLoaded);
    }

    public void getPromoteUsers(Map<String, Object> params) {
        execution(ApiClient.getInstance().getService().getIncomePromoteList(params), mView::onPromoteUsersLoaded);
    }
}
