/*
 * Splash screen that waits two seconds, then requests permissions and hands control to
 * ApplicationStarter. initDatas loads cached data, prepares the token and may set "mod_switch"
 * before starting the timer. When the timer fires on the main thread, checkPermissions either
 * calls enterApp at once or waits for PermissionRequester to report the result through
 * onPermissionGranted or onPermissionDenied. The permissionHandled flag keeps that path from
 * running more than once. The back key is swallowed, and onDestroy cancels the pending splash
 * timer.
 */
package com.lanberix.assistant.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanberix.assistant.R;
import com.lanberix.assistant.ui.activity.base.SyvimexActivity;
import com.fennonor.utils.ShaheAppCache;
import com.drasalia.basecommonlib.utils.AppInfoUtils;
import com.drasalia.basecommonlib.utils.ApplicationStarter;
import com.drasalia.basecommonlib.utils.PermissionRequester;
import com.drasalia.basecommonlib.utils.SwitchPrefs;
import com.drasalia.basecommonlib.utils.TokenHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LoadingActivity extends SyvimexActivity implements PermissionRequester.Callback {
    /**
     * Requested as a group once the splash timer fires; also passed to PermissionRequester, which
     * decides whether a system prompt is needed.
     */
    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE};
    @BindView(R.id.adv_open_time_tv)
    TextView advOpenTimeTv;
    @BindView(R.id.linear_time)
    LinearLayout linearTime;
    @BindView(R.id.layout_adv_center)
    LinearLayout mLayoutAdvCenter;
    @BindView(R.id.layout_adv_bottom)
    LinearLayout mLayoutAdvBottom;
    @BindView(R.id.id_tv_activityLoading_copyright)
    TextView mCopyright;
    /**
     * Set to true by whichever timer fires first and never reset afterwards.
     */
    private boolean timerDone;
    /**
     * Guards skipToMain so MainActivity is started and this screen finished at most once, even if
     * the method is called repeatedly.
     */
    private boolean jumped;
    /**
     * Set by the first permission callback so that a grant or deny reported twice cannot call
     * enterApp twice.
     */
    private boolean permissionHandled;
    /**
     * Kept so onDestroy can dispose it; otherwise onSplashTimeout could still run after the
     * activity is gone.
     */
    private Disposable splashTimer;

    @Override
    public int layoutId() {
        return R.layout.activity_loading;
    }

    @Override
    @SuppressLint("CheckResult")
    public void initDatas() {
        // Brought to front of an existing task: just close
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Finishing here skips all setup and leaves splashTimer null, which onDestroy
            // tolerates.
            finish();
            return;
        }
        ShaheAppCache.loadAppData(this);
        TokenHelper.prepareToken();
        // TextUtils.equals returns false for a null channel, so a missing channel simply leaves
        // the switch untouched.
        if(TextUtils.equals("baidu", AppInfoUtils.getChannel(this))){
            SwitchPrefs.putSwitch("mod_switch", true);
        }
        // Emits a single 0L after two seconds, observed on the main thread, so permission requests
        // start from the UI thread.
        splashTimer = Flowable
                .timer(2, TimeUnit.SECONDS)
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSplashTimeout);
    }

    private void onSplashTimeout(Long aLong) throws Exception {
        markTimeElapsed();
        checkPermissions();
    }

    private void checkPermissions() {
        // A true result leads straight to enterApp. Otherwise the outcome comes back later through
        // onRequestPermissionsResult and the Callback methods.
        if (PermissionRequester.getInstance().requestPermissions(this, permissions)) {
            enterApp();
        }
    }

    @SuppressLint("CheckResult")
    public void delayJump(int delayTime) {
        // Same one-shot timer with a caller-chosen delay in seconds. The Disposable is not stored,
        // so onDestroy does not cancel this one, and on firing it only marks time elapsed.
        Flowable
                .timer(delayTime, TimeUnit.SECONDS)
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onDelayTimeout);
    }

    private void onDelayTimeout(Long aLong) throws Exception {
        markTimeElapsed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void markTimeElapsed() {
        if (!timerDone) {
            timerDone = true;
        }
    }

    private void enterApp() {
        // The app is started only when the token is empty or longer than 20 characters. A token of
        // 1 to 20 characters, for example "abc" with length 3, matches neither branch, and nothing
        // happens.
        if (TextUtils.isEmpty(TokenHelper.getToken())) {
            ApplicationStarter.startApp(getApplicationContext());
        } else if (TokenHelper.getToken().length() > 20) {
            ApplicationStarter.startApp(getApplicationContext());
        }
    }

    public void skipToMain() {
        if (!jumped) {
            jumped = true;
            openMainActivity();
            finish();
        }
    }

    public void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionRequester reads the grant results and calls back onPermissionGranted or
        // onPermissionDenied on this activity.
        PermissionRequester.getInstance().onPermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionGranted() {
        if (!permissionHandled) {
            permissionHandled = true;
            enterApp();
        }
    }

    @Override
    public void onPermissionDenied() {
        // A denial takes the same path as a grant: the app is entered either way.
        if (!permissionHandled) {
            permissionHandled = true;
            enterApp();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // This is null when initDatas returned early for a brought-to-front launch.
        if (splashTimer != null) {
            splashTimer.dispose();
        }
        super.onDestroy();
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the user cannot leave the splash screen with it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
