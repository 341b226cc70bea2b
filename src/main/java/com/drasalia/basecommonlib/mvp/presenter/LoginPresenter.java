package com.drasalia.basecommonlib.mvp.presenter;

import android.app.Application;
import android.content.Context;

import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.basecommonlib.mvp.contract.BaseView;
import com.drasalia.basecommonlib.utils.AppInfoUtils;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;

import java.util.Map;

/** Background login for LoginService: a password login, or a token refresh. */
public class LoginPresenter extends BasePresenter<BaseView.LoginCallback> {

    public void login(String account, String password, Context context) {
        Map<String, Object> params = PublicParamsUtil.getPublicParams(context);
        params.put("accountNumber", account);
        params.put("password", password);
        execution(ApiClient.getInstance().getService().login(params), mView::onLoginResult);
    }

    public void refreshToken(Application application, String token) {
        execution(ApiClient.getInstance().getService().refreshToken(6, AppInfoUtils.getAkId(), token, "android"),
                mView::onRefreshTokenResult);
    }
}
