/*
 * Lets a logged-in user change their password and then logs them in again with it. The confirm
 * click validates three fields in a fixed order and sends the old and new passwords with the
 * session token to updatePassword. When the presenter reports step 5, the new password is saved to
 * preferences and passed to login with the session's account name. onLoginResult stores the
 * returned token when allowed and closes the screen. Other clicks open a help page, or switch one
 * of the three fields between masked and plain text.
 */
package com.drasalia.usercenter.ui;

import android.content.Intent;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.base.SyvimexMvpActivity;
import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.callback.SimpleTextWatcher;
import com.drasalia.basecommonlib.download.StringUtils;
import com.drasalia.basecommonlib.login.LoginMode;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.ui.CommonWebViewActivity;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.drasalia.basecommonlib.utils.SharedPrefsUtil;
import com.drasalia.basecommonlib.utils.VersionUtils;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.FindPasswordContract;
import com.drasalia.usercenter.mvp.presenter.FindPasswordPresenter;

import java.util.Map;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends SyvimexMvpActivity implements
        FindPasswordContract.ResetPasswordView {
    BaseActionBar actionBar;
    TextInputEditText oldPasswordInput;
    TextView oldPasswordErrorText;
    TextInputEditText newPasswordInput;
    TextView newPasswordErrorText;
    TextInputEditText reNewPasswordInput;
    TextView reNewPasswordErrorText;
    Button confirmButton;
    CheckBox oldPasswordToggle;
    CheckBox newPasswordToggle;
    CheckBox reNewPasswordToggle;
    TextView forgetPasswordText;
    /**
     * Set while validating in onClick and read later in onStepResult. It may hold a value from a
     * click that failed a later check, but only a fully validated click reaches updatePassword, so
     * step 5 sees the submitted password.
     */
    private String newPassword;

    @Override
    public BasePresenter initPresenter() {
        return createChangePasswordPresenter();
    }

    @Override
    public void initViews() {
        super.initViews();
        actionBar = findViewById(R.id.id_actionBar);
        oldPasswordInput = findViewById(R.id.id_et_fragment_updatePassword_inputOldPassword);
        oldPasswordErrorText = findViewById(R.id.id_tv_fragment_updatePassword_showOldPasswordErr);
        newPasswordInput = findViewById(R.id.id_et_updatePassword_inputNewPassword);
        newPasswordErrorText = findViewById(R.id.id_tv_updatePassword_showNewPasswordErr);
        reNewPasswordInput = findViewById(R.id.id_et_updatePassword_reInputNewPassword);
        reNewPasswordErrorText = findViewById(R.id.id_tv_reUpdatePassword_showNewPasswordErr);
        confirmButton = findViewById(R.id.id_btn_updatePassword_confirm);
        oldPasswordToggle = findViewById(R.id.id_et_updatePassword_old_password_toggle);
        newPasswordToggle = findViewById(R.id.id_et_updatePassword_password_toggle);
        reNewPasswordToggle = findViewById(R.id.id_et_reUpdatePassword_password_toggle);
        forgetPasswordText = findViewById(R.id.tv_forget_password);

        // The back button only closes the screen; no presenter call is made.
        actionBar.getBackBtn().setOnClickListener(v -> onBackClicked(v));
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        registerOnClick(new View[]{confirmButton});
        registerOnClick(new View[]{forgetPasswordText});
        // The toggles are registered like buttons, so their taps arrive in onClick, where the view
        // id picks which field to switch.
        registerOnClick(new View[]{oldPasswordToggle});
        registerOnClick(new View[]{newPasswordToggle});
        registerOnClick(new View[]{reNewPasswordToggle});
    }

    private void onBackClicked(View v) {
        finish();
    }

    public FindPasswordPresenter createChangePasswordPresenter() {
        return new FindPasswordPresenter();
    }

    // Step 5: password updated, log in again with the new password.
    @Override
    public void onStepResult(int currentStep) {
        if (currentStep == 5) {
            toast(getString(R.string.update_password_success));
            // The login uses getContextParams(this) rather than getPublicParams, with the account
            // name from the session and the password just submitted.
            SharedPrefsUtil.putValue(context, "password", newPassword);
            Map<String, Object> values = PublicParamsUtil.getContextParams(this);
            values.put("accountNumber", AppSessionHelper.getLoginUserName());
            values.put("password", newPassword);
            ((FindPasswordPresenter) mPresenter).login(values);
        }
    }

    /**
     * When the presenter delivers user details, this screen hands off to the phone-based reset
     * screen and closes. It passes the session mobile as key_tel and "modify" as status.
     */
    @Override
    public void onUserDetailResult(LoginBean.UserDetailBean userDetailBean) {
        Intent intent = new Intent(this, FindPasswordByTelActivity.class);
        intent.putExtra("key_tel", AppSessionHelper.getMobile());
        intent.putExtra("status", "modify");
        startActivity(intent);
        finish();
    }

    @Override
    public void onLoginResult(LoginBean loginParam) {
        //登录完成才存储token
        if (!VersionUtils.isEmpty(loginParam.getUserToken()) &&
                !LoginMode.skipTokenSave(this)) {
            // Saved only when the result carries a non-empty user token and
            // LoginMode.skipTokenSave returns false for this context.
            SharedPrefsUtil.putValue(this, "token",
                    loginParam.getUserToken().getToken());
        }
        // Runs whether or not the token was saved, so a login result without a token still closes
        // the screen.
        finish();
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
    public void onError(Throwable throwable) {
        if (!TextUtils.isEmpty(throwable.getMessage())) {
            // A null or empty message produces no toast.
            toast(throwable.getMessage());
        }
    }

    @Override
    public void initDatas() {
        oldPasswordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                // Each error line is hidden as soon as its field is edited. INVISIBLE keeps its
                // space so the form does not shift.
                oldPasswordErrorText.setVisibility(View.INVISIBLE);
            }
        });
        newPasswordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                newPasswordErrorText.setVisibility(View.INVISIBLE);
            }
        });
        reNewPasswordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                reNewPasswordErrorText.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public int layoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Checks stop at the first failure and show one error under the matching field. The order
        // is: old password non-empty, new password non-empty, new password passes
        // StringUtils.checkPasswordNew, re-entry non-empty, then re-entry equal to the new
        // password. For example, a new password that fails the rule shows password_rule_new, and
        // nothing is sent.
        if (id == R.id.id_btn_updatePassword_confirm) {
            String oldPassword = oldPasswordInput.getText().toString();
            if (TextUtils.isEmpty(oldPassword)) {
                oldPasswordErrorText.setText(R.string.empty_password);
                oldPasswordErrorText.setVisibility(View.VISIBLE);
                return;
            }
            newPassword = newPasswordInput.getText().toString();
            if (TextUtils.isEmpty(newPassword)) {
                newPasswordErrorText.setText(R.string.empty_password);
                newPasswordErrorText.setVisibility(View.VISIBLE);
                return;
            }
            if (!StringUtils.checkPasswordNew(newPassword)) {
                newPasswordErrorText.setText(R.string.password_rule_new);
                newPasswordErrorText.setVisibility(View.VISIBLE);
                return;
            }
            String reNewPassword = reNewPasswordInput.getText().toString();
            if (TextUtils.isEmpty(reNewPassword)) {
                reNewPasswordErrorText.setText(R.string.empty_password);
                reNewPasswordErrorText.setVisibility(View.VISIBLE);
                return;
            }
            // equals compares exactly, so any differing character, case or space between the two
            // entries shows password_inconsistent.
            if (!reNewPassword.equals(newPassword)) {
                reNewPasswordErrorText.setText(R.string.password_inconsistent);
                reNewPasswordErrorText.setVisibility(View.VISIBLE);
                return;
            }
            Map<String, Object> params = PublicParamsUtil.getPublicParams();
            params.put("oldPassword", oldPassword);
            params.put("password", newPassword);
            // The session token goes with the old and new passwords so the update applies to the
            // logged-in account.
            params.put("token", AppSessionHelper.getToken2());
            ((FindPasswordPresenter) mPresenter).updatePassword(params);
        } else if (id == R.id.tv_forget_password) {
            // Opens the help URL from AppConfig in the shared web view screen; the presenter is
            // not involved.
            CommonWebViewActivity.start(context, AppConfig.sHelpUrl, "客服中心");
        } else if (id == R.id.id_et_updatePassword_old_password_toggle) {
            // A CheckBox flips its checked state before its click listener runs, so isChecked is
            // the new state here. Checked shows the text plainly; unchecked masks it again.
            if (oldPasswordToggle.isChecked()) {
                oldPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                oldPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else if (id == R.id.id_et_updatePassword_password_toggle) {
            if (newPasswordToggle.isChecked()) {
                newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else if (id == R.id.id_et_reUpdatePassword_password_toggle) {
            if (reNewPasswordToggle.isChecked()) {
                reNewPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                reNewPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

}
