/*
 * Registers an account by phone number in three presenter round trips: request an SMS code, check
 * the code the user typed, then register with phone, password and code. onClick validates the
 * fields and starts the first or second request. The presenter answers through onRegisterResult,
 * whose handled codes start an IMEI-based code request, start the resend countdown, send the
 * registration, or finish with a sticky RegisterSuccessEvent. The fields tel, password and
 * identifyingCode carry values between these callbacks. countdownHandler drives the resend timer
 * until onDestroy clears it.
 */
package com.drasalia.usercenter.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Html;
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
import com.drasalia.basecommonlib.download.StringUtils;
import com.drasalia.basecommonlib.callback.TextWatcherAdapter;
import com.drasalia.basecommonlib.ui.CommonWebViewActivity;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.drasalia.basecommonlib.utils.DeviceUtils;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.event.RegisterSuccessEvent;
import com.drasalia.usercenter.mvp.contract.ChangePhoneContract;
import com.drasalia.usercenter.mvp.presenter.ChangePhonePresenter;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class RegisterTelActivity extends SyvimexMvpActivity implements ChangePhoneContract.ChangePhoneView {

    BaseActionBar actionBar;
    TextInputEditText telInput;
    TextInputLayout telContainer;
    TextView telErr;
    TextInputEditText passwordInput;
    TextInputLayout passwordContainer;
    TextView passwordErr;
    TextInputEditText identifyingCodeInput;
    TextInputLayout identifyingCodeContainer;
    TextView identifyingCodeErr;
    Button nextStepButton;
    TextView useUsernameView;
    TextView getIdentifyingCodeButton;
    CheckBox passwordToggle;
    TextView userAgreementView, privacyAgreementView;

    /**
     * Shared between onClick and onRegisterResult. tel is set when a code is requested and again
     * before registering, while password and identifyingCode are set when the next-step button is
     * validated. The code-4 and code-3 branches read whatever was stored last.
     */
    private String tel, password, identifyingCode;
    /**
     * Seconds left before another code may be requested; the handler counts it down and sets it
     * back to 60 once it reaches zero.
     */
    private int countdownSeconds = 60;

    @SuppressLint("HandlerLeak")
    final Handler countdownHandler = new Handler() {
        public void handleMessage(Message msg) {
            countdownSeconds--;
            getIdentifyingCodeButton.setText(Html.fromHtml("<font color='#ff0000'>" + countdownSeconds + "s后</font>" + "<font color='#000000'>重新获取</font>"));
            // Disabled on every tick so a new code cannot be requested while the count runs.
            getIdentifyingCodeButton.setEnabled(false);
            if (countdownSeconds > 0) {
                Message message = countdownHandler.obtainMessage();
                countdownHandler.sendMessageDelayed(message, 1000);
            } else {
                countdownSeconds = 60;
                getIdentifyingCodeButton.setText(R.string.get_identifying_code);
                getIdentifyingCodeButton.setEnabled(true);
            }
        }
    };

    /**
     * When the phone field holds exactly this many characters, focus jumps to the code field.
     */
    private int maxTelLength = 11;

    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initDatas() {
        telInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                telErr.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Only the exact length triggers the jump; a shorter or longer text leaves focus
                // where it is.
                if (s.toString().length() == maxTelLength) {
                    // The field is made focusable first because requestFocus has no effect on a
                    // view that cannot take focus.
                    identifyingCodeInput.setFocusable(true);
                    identifyingCodeInput.setFocusableInTouchMode(true);
                    identifyingCodeInput.requestFocus();
                }
            }
        });
        passwordInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                passwordErr.setVisibility(View.INVISIBLE);
            }
        });
        identifyingCodeInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                identifyingCodeErr.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();

        actionBar = findViewById(R.id.id_bab_activity_registerByTel_actionBar);
        telInput = findViewById(R.id.id_et_activity_registerByTel_inputTel);
        telContainer = findViewById(R.id.id_til_activity_registerByTel_inputTelContainer);
        telErr = findViewById(R.id.id_tv_activity_registerByTel_showTelErr);
        passwordInput = findViewById(R.id.id_et_activity_registerByTel_inputPassword);
        passwordContainer = findViewById(R.id.id_til_activity_registerByTel_inputPasswordContainer);
        passwordErr = findViewById(R.id.id_tv_activity_registerByTel_showPasswordErr);
        identifyingCodeInput = findViewById(R.id.id_et_activity_registerByTel_inputIdentifyingCode);
        identifyingCodeContainer = findViewById(R.id.id_til_activity_registerByTel_inputIdentifyingCodeContainer);
        identifyingCodeErr = findViewById(R.id.id_tv_activity_registerByTel_showIdentifyingCodeErr);
        nextStepButton = findViewById(R.id.id_btn_activity_registerByTel_nextStep);
        useUsernameView = findViewById(R.id.id_TV_activity_registerByTel_useUsername);
        getIdentifyingCodeButton = findViewById(R.id.id_btn_activity_registerByTel_getIdentifyingCode);
        passwordToggle = findViewById(R.id.cb_activity_register_password_toggle);
        userAgreementView = findViewById(R.id.tv_user_agreement);
        userAgreementView.setText(String.format("%s用户协议", AppConfig.sBrandName));
        privacyAgreementView = findViewById(R.id.tv_privacy_agreement);

        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        // The back button only finishes this activity.
        actionBar.getBackBtn().setOnClickListener(v -> onBackClick(v));

        //添加下划线
        userAgreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userAgreementView.getPaint().setAntiAlias(true);
        privacyAgreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyAgreementView.getPaint().setAntiAlias(true);

        // Every listed view goes to onClick, which branches on view id.
        registerOnClick(new View[]{getIdentifyingCodeButton});
        registerOnClick(new View[]{passwordToggle});
        registerOnClick(new View[]{nextStepButton});
        registerOnClick(new View[]{useUsernameView});
        registerOnClick(new View[]{userAgreementView});
        registerOnClick(new View[]{privacyAgreementView});
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        hideSoftKeyboard();
        int id = v.getId();
        // Requesting a code needs only a non-empty trimmed number, and no length check is made
        // here. The trimmed number is kept in tel for the later branches of onRegisterResult.
        if (id == R.id.id_btn_activity_registerByTel_getIdentifyingCode) {
            TCAgent.onEvent(this, "手机号注册页面", "获取验证码");
            tel = telInput.getText().toString().trim();
            if (TextUtils.isEmpty(tel)) {
                telErr.setText(R.string.empty_tel);
                telErr.setVisibility(View.VISIBLE);
                return;
            }
            // The same fixed productCode and identityType values go with every request built on
            // this screen.
            Map<String, Object> param = PublicParamsUtil.buildParams();
            param.put("phone", tel);
            param.put("productCode", "lewan");
            param.put("identityType", "lewan");
            ((ChangePhonePresenter) mPresenter).requestIdentifyingCode(param);

        } else if (id == R.id.cb_activity_register_password_toggle) {
            if (passwordToggle.isChecked()) {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

        } else if (id == R.id.id_btn_activity_registerByTel_nextStep) {
            // Validation stops at the first failing check: phone, then code, then empty password,
            // then the password rule. The trimmed password and code are kept in fields for the
            // registration step.
            TCAgent.onEvent(this, "手机号注册页面", "下一步");
            String inputTel = telInput.getText().toString().trim();
            password = passwordInput.getText().toString().trim();
            identifyingCode = identifyingCodeInput.getText().toString().trim();

            if (TextUtils.isEmpty(inputTel)) {
                telErr.setText(R.string.empty_tel);
                telErr.setVisibility(View.VISIBLE);
                return;
            }
            if (TextUtils.isEmpty(identifyingCode)) {
                identifyingCodeErr.setText(R.string.empty_identifying_code);
                identifyingCodeErr.setVisibility(View.VISIBLE);
                return;
            }
            if (TextUtils.isEmpty(password)) {
                passwordErr.setText(R.string.empty_password);
                passwordErr.setVisibility(View.VISIBLE);
                return;
            }
            if (!StringUtils.checkPassword(password)) {
                passwordErr.setText(R.string.password_rule);
                passwordErr.setVisibility(View.VISIBLE);
                return;
            }
            // Only the code is checked here; registerByTel is called solely from the code-2 branch
            // of onRegisterResult.
            Map<String, Object> param = PublicParamsUtil.buildParams();
            param.put("mobile", inputTel);
            param.put("verifyCode", identifyingCode);
            param.put("productCode", "lewan");
            param.put("identityType", "lewan");
            ((ChangePhonePresenter) mPresenter).checkIdentifyingCode(param);

        } else if (id == R.id.id_TV_activity_registerByTel_useUsername) {
            // Finishing right after the start replaces this screen with the username screen rather
            // than stacking them.
            startActivity(new Intent(this, RegisterNameActivity.class));
            finish();

        } else if (id == R.id.tv_user_agreement) {
            CommonWebViewActivity.start(context, AppConfig.sUserAgreementUrl, "用户协议");

        } else if (id == R.id.tv_privacy_agreement) {
            CommonWebViewActivity.start(context, AppConfig.sPrivacyUrl, "隐私协议");
        }
    }


    public ChangePhonePresenter createPresenter() {
        return new ChangePhonePresenter();
    }

    @Override
    public void onError(Throwable e) {
        // Errors without a message are dropped without any feedback.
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
    public void onDestroy() {
        super.onDestroy();
        // Removing all pending messages stops the countdown from touching views after destruction,
        // since the handler is an inner class that holds this activity.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRegisterResult(int resultCode) {
        // Code 4 asks for a code again with the device IMEI added, using the tel stored when the
        // code was first requested.
        if (resultCode == 4) {
            Map<String, Object> param = PublicParamsUtil.buildParams();
            param.put("mobile", tel);
            param.put("identityType", "lewan");
            param.put("productCode", "lewan");
            param.put("imei", DeviceUtils.getImei(this));
            ((ChangePhonePresenter) mPresenter).requestCodeByImei(param);

        } else if (resultCode == 1) {
            // Code 1 starts the countdown with an immediate message, so the button is disabled at
            // once and shows 59.
            TCAgent.onEvent(this, "手机号注册页面", "验证码成功发送到手机号码上");
            countdownHandler.sendMessage(countdownHandler.obtainMessage());
            toast(getString(R.string.send_identifying_code_to_tel_success));

        } else if (resultCode == 2) {
            // Code 2 reads the phone and password from the inputs again, so edits made since the
            // check are what get registered. The SMS code is the one stored during validation, and
            // autogenerationUsername is sent as true.
            tel = telInput.getText().toString().trim();
            password = passwordInput.getText().toString().trim();
            Map<String, Object> param = PublicParamsUtil.buildParams(this);
            param.put("autogenerationUsername", true);
            param.put("phone", tel);
            param.put("password", password);
            param.put("smsCaptcha", identifyingCode);
            param.put("productCode", "lewan");
            param.put("identityType", "lewan");
            ((ChangePhonePresenter) mPresenter).registerByTel(param);

        } else if (resultCode == 3) {
            // Code 3 posts the stored phone and password as a sticky event that EventBus keeps for
            // subscribers registering later, then closes the screen; codes not listed here are
            // ignored.
            TCAgent.onEvent(this, "用户注册成功", tel);
            toast("注册成功");
            EventBus.getDefault().postSticky(new RegisterSuccessEvent(tel, password));
            finish();

        }
    }
}
