/*
 * Binds a phone number to the logged-in account. The get-code click validates the typed number and
 * asks the presenter to check it. The next-step click sends the number, the typed SMS code and the
 * session token to bindPhone. The presenter answers through onStepResult, which drives the rest of
 * the flow: step 4 requests the SMS code, step 1 starts a countdown that locks the get-code
 * button, and step 12 saves the number, posts a sticky UpdateInfo and closes the screen. The phone
 * field carries the typed number from each click to the step codes that arrive later.
 */
package com.drasalia.usercenter.ui;

import android.annotation.SuppressLint;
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
import com.drasalia.basecommonlib.callback.SimpleTextWatcher;
import com.drasalia.basecommonlib.entity.UpdateInfo;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.drasalia.basecommonlib.utils.SharedPrefsUtil;
import com.drasalia.basecommonlib.utils.DeviceUtils;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.ChangePhoneContract;
import com.drasalia.usercenter.mvp.presenter.ChangePhonePresenter;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定手机
 *
 * @deprecated
 */
@Deprecated
public class BindTelActivity extends SyvimexMvpActivity implements ChangePhoneContract.ChangePhoneView {
    BaseActionBar actionBar;
    TextInputEditText telInput;
    TextView telErrorText;
    TextInputEditText codeInput;
    TextView getCodeButton;
    TextView codeErrorText;
    Button nextStepButton;
    /**
     * Seconds left before the get-code button unlocks. The handler counts it down and resets it to
     * 60 at zero, so a later step 1 starts a full countdown again.
     */
    private int countdownSeconds = 60;
    /**
     * Once the phone field holds exactly this many characters, focus moves to the code field.
     */
    private int phoneLength = 11;
    /**
     * Number read from the phone field at the most recent click. Steps 4 and 12 reuse it, so they
     * send and save whatever was typed when the user last clicked.
     */
    private String phone;

    @Override
    public BasePresenter initPresenter() {
        return createBindPresenter();
    }

    @Override
    public void initViews() {
        super.initViews();
        actionBar = findViewById(R.id.id_bind_actionBar);
        telInput = findViewById(R.id.id_et_activity_bind_inputTel);
        telErrorText = findViewById(R.id.id_tv_activity_bind_showTelErr);
        codeInput = findViewById(R.id.id_et_activity_bind_inputIdentifyingCode);
        getCodeButton = findViewById(R.id.id_btn_activity_bind_getIdentifyingCode);
        codeErrorText = findViewById(R.id.id_tv_activity_bind_showIdentifyingCodeErr);
        nextStepButton = findViewById(R.id.id_btn_activity_bind_nextStep);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener(v -> onBackClicked(v));
        registerOnClick(new View[]{getCodeButton});
        registerOnClick(new View[]{nextStepButton});
    }

    private void onBackClicked(View v) {
        finish();
    }

    public ChangePhonePresenter createBindPresenter() {
        return new ChangePhonePresenter();
    }

    // Step codes are reported back by the presenter.
    @Override
    public void onStepResult(int currentStep) {
        // The SMS request is only sent here. The get-code click only calls checkPhone, so no code
        // goes out unless the presenter reports 4. This request uses the key "mobile", where
        // checkPhone used "phone".
        if (currentStep == 4) {
            Map<String, Object> params = PublicParamsUtil.getPublicParams();
            params.put("mobile", phone);
            params.put("identityType", "lewan");
            params.put("productCode", "lewan");
            params.put("imei", DeviceUtils.getImei(this));
            ((ChangePhonePresenter) mPresenter).sendSmsCode(params);
        } else if (currentStep == 1) {
            // Sends one immediate message to start the countdown; the handler then schedules each
            // following tick itself.
            countdownHandler.sendMessage(countdownHandler.obtainMessage());
            toast(getString(R.string.send_identifying_code_to_tel_success));
        } else if (currentStep == 12) {
            SharedPrefsUtil.putValue(context, "mobile", phone);
            // Posts the event as sticky, so EventBus keeps it for subscribers that register after
            // this screen has finished.
            EventBus.getDefault().postSticky(new UpdateInfo());
            finish();
        }
    }

    /**
     * Each message decrements countdownSeconds and redraws the disabled button with the seconds in
     * red and a black retry label. Starting from 60, the first tick shows 59 and another tick
     * follows every 1000 ms. When the value reaches 0, the button gets its normal text back and is
     * enabled, about 59 seconds after step 1.
     */
    @SuppressLint("HandlerLeak")
    final Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            countdownSeconds--;
            getCodeButton.setText(Html.fromHtml("<font color='#ff0000'>" + countdownSeconds +
                    "s后</font><font color='#000000'>重新获取</font>"));
            getCodeButton.setEnabled(false);
            if (countdownSeconds > 0) {
                Message message = countdownHandler.obtainMessage();
                countdownHandler.sendMessageDelayed(message, 1000);
            } else {
                countdownSeconds = 60;
                getCodeButton.setText(R.string.get_identifying_code);
                getCodeButton.setEnabled(true);
            }
        }
    };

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
        // A null or empty message is dropped instead of being shown as a blank toast.
        if (!TextUtils.isEmpty(throwable.getMessage())) {
            toast(throwable.getMessage());
        }
    }

    @Override
    public void initDatas() {
        telInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                // INVISIBLE rather than GONE keeps the error line's space, so the form does not
                // shift when the message hides during editing.
                telErrorText.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Checked on every change, so focus jumps each time the length becomes exactly 11,
                // including after deleting back down to 11.
                if (s.toString().length() == phoneLength) {
                    codeInput.setFocusable(true);
                    codeInput.setFocusableInTouchMode(true);
                    codeInput.requestFocus();
                }
            }
        });
        codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                codeErrorText.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public int layoutId() {
        return R.layout.acitvity_bind_tel;
    }

    @Override
    public boolean initEventBus() {
        return false;
    }

    @Override
    public void setEvents() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.id_btn_activity_bind_getIdentifyingCode) {
            // The number is read again on each click, and only emptiness is checked, not length or
            // format.
            phone = telInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                telErrorText.setText(R.string.empty_tel);
                telErrorText.setVisibility(View.VISIBLE);
                return;
            }
            Map<String, Object> params = PublicParamsUtil.getPublicParams();
            params.put("phone", phone);
            params.put("productCode", "lewan");
            params.put("identityType", "lewan");
            ((ChangePhonePresenter) mPresenter).checkPhone(params);
        } else if (id == R.id.id_btn_activity_bind_nextStep) {
            phone = telInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                telErrorText.setText(R.string.empty_tel);
                telErrorText.setVisibility(View.VISIBLE);
                return;
            }
            // The phone check runs first and returns early, so at most one error line appears per
            // click.
            String identifyingCode = codeInput.getText().toString();
            if (TextUtils.isEmpty(identifyingCode)) {
                codeErrorText.setText(R.string.empty_identifying_code);
                codeErrorText.setVisibility(View.VISIBLE);
                return;
            }
            Map<String, Object> bindParams = PublicParamsUtil.getPublicParams();
            bindParams.put("token", AppSessionHelper.getToken2());
            bindParams.put("phone", phone);
            bindParams.put("smsCaptcha", identifyingCode);
            ((ChangePhonePresenter) mPresenter).bindPhone(bindParams);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing queued messages stops a running countdown from touching the button after the
        // activity is destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
    }
}
