/*
 * First step of password recovery. The user enters a username or phone number, which is checked
 * locally and then sent to FindPasswordPresenter.checkAccount. The presenter answers with the
 * account details in onUserDetailResult. If a phone number is bound, the flow moves to
 * FindPasswordByTelActivity with status "reset"; otherwise a toast points the user to support. A
 * help link opens the support page in a web view, and the step and login callbacks of the shared
 * contract are not used.
 */
package com.drasalia.usercenter.ui;

import android.content.Intent;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.base.SyvimexMvpActivity;
import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.callback.SimpleTextWatcher;
import com.drasalia.basecommonlib.download.StringUtils;
import com.drasalia.basecommonlib.ui.CommonWebViewActivity;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.FindPasswordContract;
import com.drasalia.usercenter.mvp.presenter.FindPasswordPresenter;

import java.util.Map;

@Deprecated
public class ForgetPasswordActivity extends SyvimexMvpActivity implements FindPasswordContract.ResetPasswordView {

    BaseActionBar actionBar;
    TextInputEditText accountInput;
    TextInputLayout accountInputLayout;
    TextView errorView;
    Button nextButton;


    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void initViews() {
        super.initViews();
        actionBar = findViewById(R.id.id_bab_activity_inputUserInfo_actionBar);
        accountInput = findViewById(R.id.id_et_activity_inputUserInfo_inputUsernameOrTel);
        accountInputLayout = findViewById(R.id.id_til_activity_inputUserInfo_inputUsernameOrTelContainer);
        errorView = findViewById(R.id.id_tv_activity_inputUserInfo_showUsernameOrTelErr);
        nextButton = findViewById(R.id.id_btn_activity_inputUserInfo_confirm);

        actionBar.getBackBtn().setOnClickListener(v -> onBackClick(v));
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);

        // The help text gets the activity as its click listener, and onClick tells it apart by the
        // tv_help id.
        findViewById(R.id.tv_help).setOnClickListener(this);

        registerOnClick(nextButton);
    }

    private void onBackClick(View v) {
        finish();
    }

    public FindPasswordPresenter createPresenter() {
        FindPasswordPresenter presenter = new FindPasswordPresenter();
        return presenter;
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
        if (!TextUtils.isEmpty(e.getMessage()))
            toast(e.getMessage());
    }

    @Override
    public void initDatas() {
        accountInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                // Hiding the error on any edit makes the empty-input message disappear as soon as
                // the user starts typing again.
                errorView.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public int layoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.id_btn_activity_inputUserInfo_confirm) {
            String account = accountInput.getText().toString();
            // An empty account is reported inline under the field rather than by toast, and
            // nothing is sent.
            if (TextUtils.isEmpty(account)) {
                errorView.setText(R.string.empty_username_or_tel);
                errorView.setVisibility(View.VISIBLE);
                return;
            }
            // Input that StringUtils.isChinese accepts is refused with a toast before any request
            // is made.
            if (StringUtils.isChinese(account)) {
                toast("暂不支持中文");
                return;
            }
            Map<String, Object> params = PublicParamsUtil.getPublicParams();
            // Only the account text is added to the public parameters, under the same key whether
            // a username or a phone number was typed.
            params.put("accountNumber", account);
            ((FindPasswordPresenter) mPresenter).checkAccount(params);
        } else if (viewId == R.id.tv_help) {
            CommonWebViewActivity.start(context, AppConfig.sHelpUrl, "客服中心");
        }
    }

    @Override
    public void onUserDetailResult(LoginBean.UserDetailBean userDetail) {
        // The bound phone number decides the path. It becomes key_tel for the next screen, and
        // "reset" is the status that FindPasswordByTelActivity later forwards to
        // ResetPasswordActivity.
        if (!TextUtils.isEmpty(userDetail.getPhone())) {
            Intent intent = new Intent(this,FindPasswordByTelActivity.class);
            intent.putExtra("key_tel", userDetail.getPhone());
            intent.putExtra("status", "reset");
            startActivity(intent);
            finish();
        } else {
            // With no bound phone the flow cannot continue, so the screen stays open and only the
            // toast is shown.
            toast("该用户名未绑定手机号，如需找回，请联系客服~");
        }
    }

    @Override
    public void onStepResult(int step) {

    }

    @Override
    public void onLoginResult(LoginBean loginBean) {

    }

    @Override
    public boolean initEventBus() {
        return false;
    }

    @Override
    public void setEvents() {

    }
}
