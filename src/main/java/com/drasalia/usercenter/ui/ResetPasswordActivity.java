/*
 * Sets a new password using a phone number and SMS code handed over in the intent extras.
 * initDatas reads the extras, onClick validates the new password and calls resetPassword, and the
 * presenter answers through onResult and onLoginSuccess. After result code 6 the password is saved
 * to shared preferences. A logged-in user's password is then synced and the screen stays open;
 * otherwise it closes at once. onLoginSuccess stores a new token when allowed and closes the
 * screen.
 */
package com.drasalia.usercenter.ui;

import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.drasalia.basecommonlib.account.AccountHelper;
import com.drasalia.basecommonlib.base.SyvimexMvpActivity;
import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.download.StringUtils;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.drasalia.basecommonlib.utils.VersionUtils;
import com.drasalia.basecommonlib.utils.SharedPrefsUtil;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.FindPasswordContract;
import com.drasalia.usercenter.mvp.presenter.FindPasswordPresenter;

import java.util.Map;

public class ResetPasswordActivity extends SyvimexMvpActivity implements FindPasswordContract.ResetPasswordView {
    /**
     * Keys for the extras read in initDatas; a missing extra leaves its field null, and that null
     * is passed into the reset request.
     */
    public static final String EXTRA_IDENTIFYING_CODE = "key_identifying_code";
    public static final String EXTRA_IDENTIFYING_TEL = "key_identifying_tel";
    public static final String EXTRA_IDENTIFYING_STATUS = "key_identifying_status";

    BaseActionBar actionBar;
    TextInputEditText passwordInput;
    CheckBox passwordToggle;
    Button completeButton;

    /**
     * password holds the last validated entry and is reused by onResult, while the other three
     * come from the intent.
     */
    private String password, identifyingCode, tel, identifyingStatus;

    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void initViews() {
        super.initViews();

        actionBar = findViewById(R.id.id_actionBar);
        passwordInput = findViewById(R.id.et_new_password);
        passwordToggle = findViewById(R.id.cb_activity_password_toggle);
        completeButton = findViewById(R.id.btn_complete);

        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        // The back button only finishes this activity.
        actionBar.getBackBtn().setOnClickListener(v -> onBackClick(v));

        registerOnClick(new View[]{passwordToggle});
        registerOnClick(new View[]{completeButton});
    }

    private void onBackClick(View v) {
        finish();
    }

    public FindPasswordPresenter createPresenter() {
        return new FindPasswordPresenter();
    }

    @Override
    public void onUserDetailLoaded(LoginBean.UserDetailBean data) {

    }

    @Override
    public void onResult(int resultCode) {
        // Only code 6 is handled; other codes leave the screen open without feedback.
        if (resultCode == 6) {
            toast("密码重置成功");
            SharedPrefsUtil.putValue(this, "password", password);
            // When logged in, the new password is sent for the current account name and the screen
            // is not finished in this branch.
            if (AppSessionHelper.isLoggedIn()) {
                Map<String, Object> param = PublicParamsUtil.buildParams(this);
                param.put("accountNumber", AppSessionHelper.getLoginUserName());
                param.put("password", password);
                ((FindPasswordPresenter) mPresenter).syncPassword(param);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onLoginSuccess(LoginBean loginBean) {
        //更新token
        if (!VersionUtils.isEmptyToken(loginBean.getUserToken()) && !AccountHelper.isLoginBlocked(this)) {
            SharedPrefsUtil.putValue(this, "token", loginBean.getUserToken().getToken());
        }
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
    public void onError(Throwable e) {
        if (!TextUtils.isEmpty(e.getMessage())) {
            toast(e.getMessage());
        }
    }

    @Override
    public void initDatas() {
        identifyingCode = getIntent().getStringExtra(EXTRA_IDENTIFYING_CODE);
        tel = getIntent().getStringExtra(EXTRA_IDENTIFYING_TEL);
        identifyingStatus = getIntent().getStringExtra(EXTRA_IDENTIFYING_STATUS);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cb_activity_password_toggle) {
            if (passwordToggle.isChecked()) {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

        } else if (id == R.id.btn_complete) {
            // The password is taken untrimmed; an empty value or a rule failure shows a toast and
            // stops before any request is made.
            password = passwordInput.getText().toString();
            if (TextUtils.isEmpty(password)) {
                toast("密码不能为空");
                return;
            }
            if (!StringUtils.checkPassword(password)) {
                toast("密码必须是8-16位英文字母（区分大小写）、数字、字符组合");
                return;
            }

            // identifyingStatus is handed to the presenter alongside the parameters, not inside
            // them.
            Map<String, Object> param = PublicParamsUtil.buildParams();
            param.put("phone", tel);
            param.put("smsCaptcha", identifyingCode);
            param.put("password", password);
            ((FindPasswordPresenter) mPresenter).resetPassword(param, identifyingStatus);
        }
    }
}
