package com.drasalia.usercenter.mvp.presenter;

import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.drasalia.usercenter.mvp.contract.AuthenticateInfoContract;

import java.util.Map;

public class AuthenticateInfoPresenter extends AccountPresenter<AuthenticateInfoContract.AuthenticateInfoView> {

    /** The logged-in user's verified name and ID number. */
    public void loadInfo() {
        Map<String, Object> params = PublicParamsUtil.getPublicParams();
        params.put("token", AppSessionHelper.getToken2());
        execution(service().getAuthenticateInfo(params), result -> mView.onInfoLoaded(result), true);
    }
}
