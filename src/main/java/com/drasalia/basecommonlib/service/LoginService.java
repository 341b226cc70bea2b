/*
 * Logs the saved user back in from a background service. Each start reads the stored mobile, user
 * name, password and token, then asks the presenter to either log in with credentials or refresh
 * the token. Presenter callbacks clear the in-flight flag, then either save the session and post a
 * LoginCompleteEvent, or schedule another attempt two seconds later. Attempts share one counter
 * capped at ten; each start resets it and drops pending retries.
 */
package com.drasalia.basecommonlib.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.example.arouter.ArouterApplcation;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.ScopeProvider;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.bean.RefreshTokenInfo;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.event.LoginCompleteEvent;
import com.drasalia.basecommonlib.mvp.contract.BaseView;
import com.drasalia.basecommonlib.mvp.presenter.LoginPresenter;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.utils.SharedPrefsUtil;
import com.drasalia.basecommonlib.utils.StringUtils2;

import org.greenrobot.eventbus.EventBus;

public class LoginService extends Service implements BaseView.LoginCallback {
    /**
     * Set true after a successful login or refresh; nothing here sets it back to false.
     */
    public static boolean loggedIn;
    private LoginPresenter presenter;
    private String token;
    private String mobile;
    private String loginUserName;
    private String password;
    private Handler handler = new Handler();
    private int retryCount = 0;
    /**
     * Set just before each presenter call and cleared first in every callback, so a new start
     * command does not send a second request while one is pending.
     */
    private boolean requestInFlight;
    /**
     * Once onDestroy sets this, late callbacks neither touch the session nor schedule retries.
     */
    private boolean destroyed;
    private static final int RETRY_DELAY_MS = 2000;
    private static final int MAX_RETRY_COUNT = 10;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (presenter == null) {
            presenter = new LoginPresenter();
            presenter.attachView(this);
        }
        // Drops any pending retry, so a restart never runs two retry chains, and gives the new
        // start a full budget of attempts.
        handler.removeCallbacksAndMessages(null);
        retryCount = 0;

        if (!requestInFlight && !StringUtils2.isEmpty(AppSessionHelper.getUserId())) {
            tryAutoLogin();
        }
        return Service.START_STICKY;
    }

    private void tryAutoLogin() {
        // After ten failed attempts the chain stops until the next start command. Fields are read
        // from preferences only while empty, so retries reuse them.
        if (retryCount < MAX_RETRY_COUNT) {
            if (TextUtils.isEmpty(mobile)) {
                mobile = (String) SharedPrefsUtil.getValue(this, "mobile", "");
            }

            if (TextUtils.isEmpty(loginUserName)) {
                loginUserName = (String) SharedPrefsUtil.getValue(this, "LOGIN_USER_NAME", "");
            }

            if (TextUtils.isEmpty(password)) {
                password = (String) SharedPrefsUtil.getValue(this, "password", "");
            }

            if (TextUtils.isEmpty(token)) {
                token = (String) SharedPrefsUtil.getValue(this, "token", "");
            }
            // Mobile beats user name; a token alone only allows a refresh. With none of these
            // nothing is sent and no retry is scheduled.
            if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(password)) {
                loginWithCredentials(mobile, password);
            } else if (!TextUtils.isEmpty(loginUserName) && !TextUtils.isEmpty(password)) {
                loginWithCredentials(loginUserName, password);
            } else if (!TextUtils.isEmpty(token)) {
                requestInFlight = true;
                presenter.refreshToken(getApplication(), token);
            }

        }
    }

    private void loginWithCredentials(String account, String pwd) {
        if (!TextUtils.isEmpty(token)) {
            try {
                long landTime = (long) SharedPrefsUtil.getValue(this, "landingTime", 0L);
                // For example, with expiresIn 7200 and a login 6000 s ago, 6000 > 3600 gives a
                // full login; 3000 s ago gives a refresh. With nothing stored both values are 0,
                // so it logs in.
                long currentTime = System.currentTimeMillis() / 1000;
                int expiresIn = (int) SharedPrefsUtil.getValue(this, "expiresIn", 0);
                //令牌将在一小时内过期时重新登录，否则刷新令牌
                if (currentTime - landTime > (expiresIn - 3600)) {
                    requestInFlight = true;
                    presenter.login(account, pwd, getApplicationContext());
                } else {
                    requestInFlight = true;
                    presenter.refreshToken(getApplication(), token);
                }
            } catch (Exception e) {
                // A failing read skips the request without scheduling a retry, leaving
                // requestInFlight false.
                e.printStackTrace();
            }
        } else {
            requestInFlight = true;
            presenter.login(account, pwd, getApplicationContext());
        }
    }

    @Override
    public void onLoginResult(DataObject<LoginBean> userInfoDataObject) {
        requestInFlight = false;
        if (destroyed) {
            return;
        }
        // A missing response or any status other than 1 marks the session logged out and retries
        // after two seconds.
        if (userInfoDataObject == null || userInfoDataObject.getStatus() != 1) {
            AppSessionHelper.setLoggedIn(false);
            handler.postDelayed(this::retryLogin, RETRY_DELAY_MS);
        } else {
            AppSessionHelper.saveLoginInfo(ArouterApplcation.getInstance(), userInfoDataObject, password);
            loggedIn = true;
            AppSessionHelper.onLoginSuccess();
            EventBus.getDefault().post(new LoginCompleteEvent());
        }
    }

    /**
     * All three retry methods bump the same counter, so login, refresh and error failures share
     * one ten-attempt limit.
     */
    private void retryLogin() {
        retryCount++;
        tryAutoLogin();
    }

    @Override
    public void onRefreshTokenResult(DataObject<RefreshTokenInfo> tokenDataObject) {
        requestInFlight = false;
        if (destroyed) {
            return;
        }
        // Unlike a failed login, a failed refresh leaves the session's logged-in state unchanged.
        if (tokenDataObject == null || tokenDataObject.getStatus() != 1) {
            handler.postDelayed(this::retryRefresh, RETRY_DELAY_MS);
        } else {
            RefreshTokenInfo refreshTokenInfo = tokenDataObject.getContent();
            // Times are in seconds, matching the comparison in loginWithCredentials.
            long landingTime = System.currentTimeMillis() / 1000;
            int expiresIn = refreshTokenInfo.getExpiresIn();
            SharedPrefsUtil.putValue(this, "token", refreshTokenInfo.getToken());
            SharedPrefsUtil.putValue(this, "landingTime", landingTime);
            SharedPrefsUtil.putValue(this, "expiresIn", expiresIn);
            AppSessionHelper.setLoggedIn(true);
            loggedIn = true;
            EventBus.getDefault().post(new LoginCompleteEvent());
            AppSessionHelper.onLoginSuccess();
        }
    }

    private void retryRefresh() {
        retryCount++;
        tryAutoLogin();
    }

    @Override
    public void onError(Throwable e) {
        requestInFlight = false;
        if (destroyed) {
            return;
        }
        handler.postDelayed(this::retryOnError, RETRY_DELAY_MS);
    }

    private void retryOnError() {
        retryCount++;
        tryAutoLogin();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // An unbound scope keeps requests alive after destroy, so callbacks rely on the destroyed
        // flag.
        return AutoDispose.autoDisposable(ScopeProvider.UNBOUND);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
