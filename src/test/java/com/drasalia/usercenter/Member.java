package com.drasalia.usercenter;

import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.example.arouter.ArouterApplcation;

import java.util.Map;

/** A user of the backend stand-in, registered and logged in as the app does it. */
final class Member {
    static final String PASSWORD = "secret123";

    private Member() {
    }

    /** Registers a new user with a unique name and stores its login in the app; returns the name. */
    static String login(String prefix) {
        String name = prefix + (System.nanoTime() % 100000000);
        Map<String, Object> params = PublicParamsUtil.getPublicParams();
        params.put("username", name);
        params.put("password", PASSWORD);
        ApiClient.getInstance().getService().registerName(params).blockingFirst();
        params = PublicParamsUtil.getPublicParams();
        params.put("accountNumber", name);
        params.put("password", PASSWORD);
        DataObject<LoginBean> login = ApiClient.getInstance().getService().login(params).blockingFirst();
        AppSessionHelper.saveLoginResponse(ArouterApplcation.getInstance(), login, PASSWORD);
        return name;
    }
}
