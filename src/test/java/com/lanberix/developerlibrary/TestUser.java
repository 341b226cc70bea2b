package com.lanberix.developerlibrary;

import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.basecommonlib.http.apiservice.BoxAPIService;
import com.drasalia.basecommonlib.session.AppSessionHelper;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import testsupport.TestBackend;

/** A user registered by phone on the backend and logged in as the app saves a login (developer and script tests). */
public final class TestUser {
    private static int next = (int) (System.nanoTime() % 90000000);
    final String phone = String.format("139%08d", ++next);
    final BoxAPIService api = ApiClient.getInstance().getService();

    public TestUser(boolean developer) {
        api.send2Mobile(params("mobile", phone)).blockingFirst();
        api.registerPhone(params("phone", phone, "password", "secret1", "smsCaptcha", TestBackend.smsCode(phone))).blockingFirst();
        if (developer) {
            TestBackend.call("DeveloperApi", "makeDeveloper", phone);
        }
        AppSessionHelper.saveLoginInfo(RuntimeEnvironment.getApplication(),
                api.login(params("accountNumber", phone, "password", "secret1")).blockingFirst(), "secret1");
    }

    /** The script market's settlement: credits this developer with income. */
    void settle(String script, int cents) {
        TestBackend.call("DeveloperApi", "settle", phone, script, cents);
    }

    static Map<String, Object> params(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
