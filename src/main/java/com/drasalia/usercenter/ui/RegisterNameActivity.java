/*
 * Collects a username, a password and its repeat, checks them locally and hands them to
 * RegisterNamePresenter to create an account. initViews binds every widget and routes clicks to
 * onClick. initDatas hides each field's error label as soon as that field is edited. The presenter
 * reports back through showLoading, hideLoading, onError and onRegisterResult. On result code 3
 * the entered credentials are posted as a sticky RegisterSuccessEvent and the screen closes, while
 * the text views at the bottom open the agreement pages or switch to phone-number registration.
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
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.base.SyvimexMvpActivity;
import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.download.StringUtils;
import com.drasalia.basecommonlib.callback.TextWatcherAdapter;
import com.drasalia.basecommonlib.ui.CommonWebViewActivity;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.event.RegisterSuccessEvent;
import com.drasalia.usercenter.mvp.contract.RegisterNameContract;
import com.drasalia.usercenter.mvp.presenter.RegisterNamePresenter;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RegisterNameActivity extends SyvimexMvpActivity implements RegisterNameContract.RegisterNameView {

    BaseActionBar actionBar;
    TextInputEditText usernameInput;
    TextView usernameErr;
    TextInputEditText passwordInput;
    TextView passwordErr;
    TextView useTelView;
    CheckBox passwordToggle;
    Button nextStepButton;
    TextView userAgreementView, privacyAgreementView;

    /**
     * initDatas dereferences these and the other widget fields, so it must run after initViews has
     * assigned them.
     */
    private TextInputEditText rePasswordInput;
    private TextView rePasswordErr;
    private CheckBox rePasswordToggle;

    @Override
    public BasePresenter initPresenter() {
        // Delegates to createPresenter so the base class holds a RegisterNamePresenter; onClick
        // later casts mPresenter back to that type.
        return createPresenter();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_register_name;
    }

    @Override
    public void initDatas() {
        // Each watcher hides its field's error label in beforeTextChanged, so any edit, a deletion
        // included, clears a message left by a failed submit until the next submit shows one
        // again.
        passwordInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                passwordErr.setVisibility(View.INVISIBLE);
            }
        });
        usernameInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                usernameErr.setVisibility(View.INVISIBLE);
            }
        });
        rePasswordInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                rePasswordErr.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();

        actionBar = findViewById(R.id.id_bab_activity_registerByUsername_actionBar);
        usernameInput = findViewById(R.id.id_et_activity_registerByUsername_inputUsername);
        usernameErr = findViewById(R.id.id_tv_activity_registerByUsername_showUsernameErr);
        passwordInput = findViewById(R.id.id_et_activity_registerByUsername_inputPassword);
        passwordErr = findViewById(R.id.id_tv_activity_registerByUsername_showPasswordErr);
        rePasswordInput = findViewById(R.id.id_et_activity_registerByUsername_reInputPassword);
        rePasswordErr = findViewById(R.id.id_tv_activity_reRegisterByUsername_showPasswordErr);
        useTelView = findViewById(R.id.id_tv_activity_registerByUsername_useTel);
        passwordToggle = findViewById(R.id.cb_activity_register_password_toggle);
        rePasswordToggle = findViewById(R.id.cb_activity_register_rePassword_toggle);
        nextStepButton = findViewById(R.id.id_btn_activity_registerByUsername_nextStep);
        userAgreementView = findViewById(R.id.tv_user_agreement);
        // The brand name is read from AppConfig at run time and placed in front of the fixed
        // suffix text.
        userAgreementView.setText(String.format("%s用户协议", AppConfig.sBrandName));
        privacyAgreementView = findViewById(R.id.tv_privacy_agreement);
        //添加下划线
        userAgreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Setting UNDERLINE_TEXT_FLAG replaces all existing paint flags, so anti-aliasing has to
        // be switched back on afterwards.
        userAgreementView.getPaint().setAntiAlias(true);
        privacyAgreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyAgreementView.getPaint().setAntiAlias(true);

        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        // The back button only finishes this activity; no result is handed back to the caller.
        actionBar.getBackBtn().setOnClickListener(v -> onBackClick(v));

        // Every listed view is sent to onClick, which tells them apart by view id.
        registerOnClick(new View[]{nextStepButton});
        registerOnClick(new View[]{useTelView});
        registerOnClick(new View[]{passwordToggle});
        registerOnClick(new View[]{rePasswordToggle});
        registerOnClick(new View[]{userAgreementView});
        registerOnClick(new View[]{privacyAgreementView});
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Runs for every click, so the keyboard also closes when a password toggle or an agreement
        // link is tapped.
        hideSoftKeyboard();
        int id = v.getId();
        if (id == R.id.id_btn_activity_registerByUsername_nextStep) {
            TCAgent.onEvent(this, "用户名注册", "下一步");
            String username = usernameInput.getText().toString();
            String password = passwordInput.getText().toString();
            String rePassword = rePasswordInput.getText().toString();

            // Checks run in a fixed order and each returns on failure, so only the first problem
            // is shown; for example, a bad username with an empty repeat shows just the username
            // error. Username and password are used as typed, without trimming.
            if (!StringUtils.checkUsernameNew(username)) {
                usernameErr.setText(R.string.username_rule_new);
                usernameErr.setVisibility(View.VISIBLE);
                return;
            }
            if (!StringUtils.checkPasswordNew(password)) {
                passwordErr.setText(R.string.password_rule_new);
                passwordErr.setVisibility(View.VISIBLE);
                return;
            }
            if (TextUtils.isEmpty(rePassword)) {
                rePasswordErr.setText(R.string.empty_password);
                rePasswordErr.setVisibility(View.VISIBLE);
                return;
            }
            if (!password.equals(rePassword)) {
                rePasswordErr.setText(R.string.password_inconsistent);
                rePasswordErr.setVisibility(View.VISIBLE);
                return;
            }
            // The shared request parameters are built first and the credentials are added on top;
            // the outcome of register arrives later through the view callbacks below.
            Map<String, Object> param = PublicParamsUtil.buildParams(this);
            param.put("username", username);
            param.put("password", password);
            ((RegisterNamePresenter) mPresenter).register(param);

        } else if (id == R.id.cb_activity_register_password_toggle) {
            // Checked shows the password as plain text, and unchecked masks it again.
            if (passwordToggle.isChecked()) {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

        } else if (id == R.id.cb_activity_register_rePassword_toggle) {
            if (rePasswordToggle.isChecked()) {
                rePasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                rePasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

        } else if (id == R.id.id_tv_activity_registerByUsername_useTel) {
            // Finishing right after the start replaces this screen with the phone-number screen
            // instead of stacking both.
            startActivity(new Intent(this, RegisterTelActivity.class));
            finish();

        } else if (id == R.id.tv_user_agreement) {
            CommonWebViewActivity.start(context, AppConfig.sUserAgreementUrl, "用户协议");

        } else if (id == R.id.tv_privacy_agreement) {
            CommonWebViewActivity.start(context, AppConfig.sPrivacyUrl, "隐私协议");
        }
    }


    public RegisterNamePresenter createPresenter() {
        return new RegisterNamePresenter();
    }

    @Override
    public void onError(Throwable e) {
        // A null or empty message shows nothing, so such errors give the user no feedback.
        if (!TextUtils.isEmpty(e.getMessage())) {
            toast(e.getMessage());
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog(getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onRegisterResult(int resultCode) {
        // Only code 3 is handled; any other value is ignored and the screen stays open. Username
        // and password are read again from the fields at this point rather than taken from the
        // submitted request.
        if (resultCode == 3) {
            String username = usernameInput.getText().toString();
            String password = passwordInput.getText().toString();
            TCAgent.onEvent(this, "用户注册成功", username);
            // postSticky keeps the event in EventBus, so a subscriber that registers after this
            // activity has finished still receives it.
            EventBus.getDefault().postSticky(new RegisterSuccessEvent(username, password));
            finish();

        }
    }

    @Override
    public void onLoginSuccess(LoginBean loginBean) {

    }
}
