package com.drasalia.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.basecommonlib.http.apiservice.BoxAPIService;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.Random;

import testsupport.StartApp;
import testsupport.TestBackend;

/** Shared steps of the user-centre tests: fresh names and phones, accounts made on the backend, the screens' views. */
final class Accounts {
    static final String PASSWORD = "pass1234";
    private static final Random RANDOM = new Random();

    private Accounts() {
    }

    static String newName() {
        return "u" + Long.toString(System.nanoTime() % 100000000000L, 36);
    }

    static String newPhone() {
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    static BoxAPIService api() {
        return ApiClient.getInstance().getService();
    }

    static Map<String, Object> params(Object... keyValues) {
        Map<String, Object> params = PublicParamsUtil.getPublicParams();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    /** An account with this user name and password. */
    static void registerName(String name, String password) {
        assertEquals(1, api().registerName(params("username", name, "password", password)).blockingFirst().getStatus());
    }

    /** Sends an SMS code to the phone and returns it as the server logged it. */
    static String smsCode(String phone) {
        assertEquals(1, api().send2Mobile(params("mobile", phone)).blockingFirst().getStatus());
        return TestBackend.smsCode(phone);
    }

    /** An account with this phone and password. */
    static void registerPhone(String phone, String password) {
        assertEquals(1, api().registerPhone(params("phone", phone, "password", password, "smsCaptcha", smsCode(phone)))
                .blockingFirst().getStatus());
    }

    static DataObject<LoginBean> login(String account, String password) {
        return api().login(params("accountNumber", account, "password", password)).blockingFirst();
    }

    /** Logs in as the app does and keeps the session. */
    static LoginBean loggedIn(String account, String password) {
        LoginBean bean = login(account, password).getContent();
        AppSessionHelper.saveLogin(RuntimeEnvironment.getApplication(), bean, password);
        return bean;
    }

    /** A new user with a user name and PASSWORD, logged in as the app does; returns the name. */
    static String newUser() {
        String name = newName();
        registerName(name, PASSWORD);
        loggedIn(name, PASSWORD);
        return name;
    }

    /** Destroys the screens a test started (StartApp.open) and drops its sticky events, so that none reaches the next test. */
    static void closeScreens() {
        StartApp.closeAll();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** The screen that this one started last. */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }
}
