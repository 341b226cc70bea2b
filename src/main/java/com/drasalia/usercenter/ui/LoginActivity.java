/*
 * Handles password login. attemptLogin checks the account and password and sends them with the
 * common request parameters to the presenter. onLoginSuccess then saves the session. When the
 * returned user detail has password status 0, a random password is generated and submitted, and
 * onPasswordUpdated saves it and finishes; otherwise a LoginCompleteEvent is posted at once.
 * setEvents prefills stored credentials, and a sticky RegisterSuccessEvent fills the form and logs
 * in automatically. Clicks also open the help and agreement pages, toggle password visibility and
 * open registration.
 */
package com.drasalia.usercenter.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.arouter.log.ALog;
import com.tendcloud.tenddata.TCAgent;
import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.base.SyvimexMvpActivity;
import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.callback.SimpleTextWatcher;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.event.LoginCompleteEvent;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.ui.CommonWebViewActivity;
import com.drasalia.basecommonlib.utils.BmNetWorkUtils;
import com.drasalia.basecommonlib.utils.ParseUtils;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.drasalia.basecommonlib.utils.SharedPrefsUtil;
import com.drasalia.basecommonlib.utils.ToastUtils2;
import com.drasalia.basecommonlib.utils.VersionUtils;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.event.RegisterSuccessEvent;
import com.drasalia.usercenter.mvp.contract.LoginContract;
import com.drasalia.usercenter.mvp.presenter.LoginPresenter;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录
 */
@Route(path = "/user/LoginActivity")
public class LoginActivity extends SyvimexMvpActivity implements LoginContract.View {

    /**
     * Static handle to the live screen. It is set in initDatas and cleared in onDestroy only while
     * it still points at this object, so an older instance being destroyed does not wipe a newer
     * one.
     */
    public static LoginActivity instance;
    BaseActionBar actionBar;   
    TextInputEditText usernameInput;   
    TextInputEditText passwordInput;
    TextView usernameErrorText;   
    TextView passwordErrorText;
    TextView findPasswordText;   
    TextView userAgreementText;   
    TextView privacyAgreementText;
    CheckBox passwordToggle;
    ImageView weixinLogin;
    ImageView qqLogin;
    ImageView sinaLogin;
    Button loginButton;
    /**
     * Filled by attemptLogin and read later by the callbacks.
     */
    private String username;
    /**
     * Holds the typed password for onLoginSuccess to save. It is replaced by the generated one
     * before updatePassword, and that value is what onPasswordUpdated stores.
     */
    private String password;

    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void showLoading() {
        showLoadingDialog(getString(R.string.login_ing));
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * Prefers the throwable's own message and falls back to the network-error string when that
     * message is null or empty.
     */
    @Override
    public void onError(Throwable throwable) {
        String msg = getString(R.string.network_err);
        if (!TextUtils.isEmpty(throwable.getMessage())) {
            msg = throwable.getMessage();
        }
        toast(msg);
    }

    /**
     * Opts this screen in to event delivery, which the sticky onRegisterComplete subscriber
     * depends on.
     */
    @Override
    public boolean initEventBus() {
        return true;
    }

    @Override
    public void initDatas() {
        instance = this;
        // Any edit hides the matching error text, so a message from a failed check goes away as
        // soon as the user types.
        usernameInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                usernameErrorText.setVisibility(View.INVISIBLE);
            }
        });
        passwordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                passwordErrorText.setVisibility(View.INVISIBLE);
            }
        });
    }
    @Override
    public void setEvents() {
        // Prefills only when both the stored username and the stored password are non-empty. If
        // only one is stored, the form stays blank.
        String localUserName  = AppSessionHelper.getLoginUserName();
        String localPassword  = AppSessionHelper.getPassword();
        if (!TextUtils.isEmpty(localUserName) && !TextUtils.isEmpty(localPassword)){
            usernameInput.setText(localUserName);
            passwordInput.setText(localPassword);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_btn_activity_login_login) {
            // No login request is sent while offline; a toast explains why.
            if (!BmNetWorkUtils.isNetworkAvailable()) {
                ToastUtils2.showToast(this, resources.getString(R.string.network_err));
                return;
            }
            attemptLogin();
        } else if (v.getId() == R.id.id_tv_activity_login_findPassword) {
            CommonWebViewActivity.start(context, AppConfig.sHelpUrl, "客服中心");
        } else if (v.getId() == R.id.iv_activity_login_password_toggle) {
            // CompoundButton flips its checked state before the click listener runs, so checked
            // here means the password is now shown as plain text.
            if (passwordToggle.isChecked()) {
                 passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
            } else {
                 passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
            }
        } else if (v.getId() == R.id.tv_user_agreement) {
            CommonWebViewActivity.start(context, AppConfig.sUserAgreementUrl, "用户协议");
        } else if (v.getId() == R.id.tv_privacy_agreement) {
            CommonWebViewActivity.start(context, AppConfig.sPrivacyUrl, "隐私协议");
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        actionBar = findViewById(R.id.id_login_actionBar);
        usernameInput = findViewById(R.id.id_et_activity_login_inputUsername);
        passwordInput = findViewById(R.id.id_et_activity_login_inputPassword);
        usernameErrorText = findViewById(R.id.id_tv_activity_login_showUsernameErr);
        passwordErrorText = findViewById(R.id.id_tv_activity_login_showPasswordErr);
        passwordToggle = findViewById(R.id.iv_activity_login_password_toggle);
        weixinLogin = findViewById(R.id.weixin_login);
        qqLogin = findViewById(R.id.qq_login);
        sinaLogin = findViewById(R.id.sina_login);
        loginButton = findViewById(R.id.id_btn_activity_login_login);
        findPasswordText = findViewById(R.id.id_tv_activity_login_findPassword);
        userAgreementText = findViewById(R.id.tv_user_agreement);
        // The agreement label is prefixed with the configured brand name.
        userAgreementText.setText(String.format("%s用户协议", AppConfig.sBrandName));
        userAgreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        userAgreementText.getPaint().setAntiAlias(true);//抗锯齿
        privacyAgreementText = findViewById(R.id.tv_privacy_agreement);
        privacyAgreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        privacyAgreementText.getPaint().setAntiAlias(true);//抗锯齿

        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setRightTitle(R.string.register_title,"#000000");
        actionBar.getBackBtn().setOnClickListener(this::onBackClick);
        // The right-hand title opens registration. A finished registration comes back through the
        // sticky RegisterSuccessEvent.
        actionBar.getRightTitle().setOnClickListener(this::openRegister);
        registerOnClick(userAgreementText);
        registerOnClick(privacyAgreementText);
        registerOnClick(loginButton);
        registerOnClick(passwordToggle);
        registerOnClick(findPasswordText);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void openRegister(View view) {
        Intent intent = new Intent(this, RegisterNameActivity.class);
        startActivity(intent);
    }

    /**
     * 尝试登录
     */
    private void attemptLogin() {
        // Both fields are trimmed, so text made only of spaces counts as empty. Username is
        // checked before password, so at most one error is shown per attempt.
        username = usernameInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            usernameErrorText.setText(resources.getString(R.string.empty_username_or_tel));
            usernameErrorText.setVisibility(View.VISIBLE);
            return;
        } else if (TextUtils.isEmpty(password)) {
            passwordErrorText.setVisibility(View.VISIBLE);
            passwordErrorText.setText(resources.getString(R.string.empty_password));
            return;
        }
        //登录事件埋点
        TCAgent.onEvent(LoginActivity.this, "登录页","登录");
        // Common request parameters, extended with the account and password keys the login call
        // sends.
        Map<String, Object> params = PublicParamsUtil.getPublicParams(this);
        params.put("accountNumber", username);
        params.put("password", password);
        ((LoginPresenter) mPresenter).login(params);
    }

    @Override
    public void onLoginSuccess(LoginBean content) {
        // Saves the session with the typed password and marks the login type as password before
        // looking at the user detail.
        AppSessionHelper.saveLogin(this, content, password);
        AppSessionHelper.setLoginTypePassword();
        // When VersionUtils.isEmpty reports the user detail as empty, neither branch runs: no
        // event is posted and the screen stays open.
        if (!VersionUtils.isEmpty(content.getUserDetail())) {
            if (content.getUserDetail().getPasswordStatus() == 0) {//密码状态为0时生成新密码并提交
                // A random id becomes the new password. It is sent with the token from this login,
                // and completion waits for onPasswordUpdated.
                password = ParseUtils.generateRandomId();
                Map<String, Object> params = PublicParamsUtil.getPublicParams();
                params.put("token", content.getUserToken().getToken());
                params.put("password", password);
                ((LoginPresenter) mPresenter).updatePassword(params);
            } else {
                EventBus.getDefault().post(new LoginCompleteEvent());
                toast("登录成功");
                LoginActivity.this.finish();
            }
        }
    }
    @Override
    public void onPasswordUpdated(DataObject result) {
        // Stores the generated password under the "password" preference key, then posts the same
        // completion event as a direct login and closes.
        SharedPrefsUtil.putValue(this, "password", password);
        EventBus.getDefault().post(new LoginCompleteEvent());
        LoginActivity.this.finish();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Sticky delivery on the main thread means a registration that finished before this screen
     * registered is still delivered. The form is filled and login starts at once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRegisterComplete(RegisterSuccessEvent event) {
        ALog.i("登录");
        usernameInput.setText(event.username);
        passwordInput.setText(event.password);
        attemptLogin();
        //关闭粘性事件，否则每次打开这个登录页面，这个事件都会被执行
        EventBus.getDefault().removeStickyEvent(event);
    }
}
