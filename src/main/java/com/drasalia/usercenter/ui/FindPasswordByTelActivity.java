/*
 * Second step of phone-based password recovery. It takes the phone number and a status flag from
 * the launching intent, shows the number masked, requests an SMS code and then verifies the code
 * the user types. Both requests go through FindPasswordPresenter, which answers via onStepResult.
 * Step 1 starts the resend countdown on countdownHandler. Step 2 forwards the code, number and
 * status to ResetPasswordActivity and closes this screen. The detail and login callbacks of the
 * shared contract are left empty here.
 */
package com.drasalia.usercenter.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputEditText;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drasalia.basecommonlib.base.SyvimexMvpActivity;
import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.callback.SimpleTextWatcher;
import com.drasalia.basecommonlib.download.StringUtils;
import com.drasalia.basecommonlib.utils.DeviceUtils;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.FindPasswordContract;
import com.drasalia.usercenter.mvp.presenter.FindPasswordPresenter;

import java.util.Map;

@Deprecated
public class FindPasswordByTelActivity extends SyvimexMvpActivity implements FindPasswordContract.ResetPasswordView {

    BaseActionBar actionBar;
    TextInputEditText telInput;
    TextInputEditText codeInput;
    TextView sendCodeButton;
    TextView codeErrorView;
    Button confirmButton;

    private String tel;
    private String status;
    private String identifyingCode;
    /**
     * Seconds left before another code can be requested. Each handler tick lowers it first, so
     * starting from 60 the first label reads 59s. When it reaches 0 it is put back to 60 for the
     * next round.
     */
    private int countdownSeconds = 60;
    // Ticks once a second to count down until the code may be requested again
    @SuppressLint("HandlerLeak")
    final Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            countdownSeconds--;
            sendCodeButton.setText(Html.fromHtml("<font color='#ff0000'>" + countdownSeconds + "s后</font><font color='#000000'>重新获取</font>"));
            sendCodeButton.setEnabled(false);
            // Only a positive count schedules the next tick one second later. At 0 the chain stops
            // and the button is restored, so one countdown keeps the button disabled for about 59
            // seconds after the first tick.
            if (countdownSeconds > 0) {
                Message message = countdownHandler.obtainMessage();
                countdownHandler.sendMessageDelayed(message, 1000);
            } else {
                countdownSeconds = 60;
                sendCodeButton.setText(R.string.get_identifying_code);
                sendCodeButton.setEnabled(true);
            }
        }
    };

    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void initViews() {
        super.initViews();
        actionBar = findViewById(R.id.id_bab_activity_findByTel_actionBar);
        telInput = findViewById(R.id.id_et_activity_findByTel_inputTel);
        codeInput = findViewById(R.id.id_et_activity_findByTel_inputIdentifyingCode);
        sendCodeButton = findViewById(R.id.id_btn_activity_findByTel_getIdentifyingCode);
        codeErrorView = findViewById(R.id.id_tv_activity_findByTel_showIdentifyingCodeErr);
        confirmButton = findViewById(R.id.id_btn_activity_findByTel_confirm);

        actionBar.getBackBtn().setOnClickListener(v -> onBackClick(v));
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setActionBarBackgroundColor("#ffffff");

        registerOnClick(sendCodeButton);
        registerOnClick(confirmButton);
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
        tel = getIntent().getStringExtra("key_tel");
        status = getIntent().getStringExtra("status");
        // The field shows a masked form of the number, while the requests below use the unmasked
        // tel from the intent.
        telInput.setText(StringUtils.hideTel(tel));

        codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                // Any edit to the code hides the error message left by a failed empty-code check.
                codeErrorView.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public int layoutId() {
        return R.layout.activity_findpassword_by_tel;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.id_btn_activity_findByTel_getIdentifyingCode) {
            Map<String, Object> params = PublicParamsUtil.getPublicParams();
            // Sending a code needs only the number from the intent. The countdown is not started
            // here but in onStepResult once the presenter reports step 1, so a failed request
            // leaves the button usable.
            params.put("mobile", tel);
            params.put("identityType", "lewan");
            params.put("productCode", "lewan");
            params.put("imei", DeviceUtils.getImei(this));
            ((FindPasswordPresenter) mPresenter).sendIdentifyingCode(params);
        } else if (viewId == R.id.id_btn_activity_findByTel_confirm) {
            identifyingCode = codeInput.getText().toString();
            if (TextUtils.isEmpty(identifyingCode)) {
                codeErrorView.setText(R.string.empty_identifying_code);
                codeErrorView.setVisibility(View.VISIBLE);
                return;
            }
            // This checks the displayed, masked text in the field rather than tel itself.
            if (TextUtils.isEmpty(telInput.getText().toString())) {
                toast(getString(R.string.empty_tel));
                return;
            }
            Map<String, Object> params = PublicParamsUtil.getPublicParams();
            params.put("mobile", tel);
            params.put("verifyCode", identifyingCode);
            params.put("identityType", "lewan");
            params.put("productCode", "lewan");
            ((FindPasswordPresenter) mPresenter).verifyIdentifyingCode(params);
        }
    }

    @Override
    public void onStepResult(int step) {
        if (step == 1) {
            countdownHandler.sendMessage(countdownHandler.obtainMessage());
            toast(getString(R.string.send_identifying_code_to_tel_success));
        } else if (step == 2) {
            Intent intent = new Intent(this, ResetPasswordActivity.class);
            // The verified code and the unmasked number are passed on together with the status
            // received from the caller. This screen then finishes, so Back from the reset screen
            // does not return here.
            intent.putExtra("key_identifying_code", identifyingCode);
            intent.putExtra("key_identifying_tel", tel);
            intent.putExtra("key_identifying_status", status);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void onUserDetailResult(LoginBean.UserDetailBean userDetail) {

    }

    @Override
    public void onLoginResult(LoginBean loginBean) {

    }

    @Override
    public boolean initEventBus() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Dropping every queued tick stops the countdown from updating sendCodeButton after the
        // activity is gone.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void setEvents() {

    }
}
