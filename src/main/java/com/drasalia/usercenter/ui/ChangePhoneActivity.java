/*
 * Shows the mobile number bound to the session in a read-only field, requests a verification code
 * for that number, then sends the typed code to the presenter for checking. The presenter reports
 * back through onStepResult. Flag 1 means the code was sent, and it starts a 60-second countdown
 * driven by mHandler, which reschedules itself once per second and shares the mSecond counter.
 * Flag 2 means the code was accepted, and it opens ChangNewPhoneActivity and closes this screen.
 * onDestroy clears the handler's queue so the countdown stops with the activity.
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
import com.drasalia.basecommonlib.callback.SimpleTextWatcher;
import com.drasalia.basecommonlib.download.StringUtils;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.utils.DeviceUtils;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.ChangePhoneContract;
import com.drasalia.usercenter.mvp.presenter.ChangePhonePresenter;

import java.util.Map;

/**
 * 不使用
 */
@Deprecated
public class ChangePhoneActivity extends SyvimexMvpActivity<ChangePhonePresenter> implements ChangePhoneContract.ChangePhoneView {
   
    BaseActionBar actionBar;
    TextView currentPhoneText;
    TextInputEditText phoneInput;
    TextInputEditText codeInput;
    TextView getCodeView;
    TextView codeErrorText;
    Button nextButton;
    /**
     * Seconds left before the get-code view is re-enabled. It is put back to 60 when a countdown
     * ends, so the next countdown starts full.
     */
    private int mSecond = 60;
    @SuppressLint("HandlerLeak") final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {//处理信息
            // The counter drops before it is shown, so the first tick, sent with no delay, already
            // shows 59s.
            mSecond--;
            getCodeView.setText(Html.fromHtml("<font color='#ff0000'>" + mSecond + "s后</font><font color='#000000'>" + "重新获取" + "</font>"));
            getCodeView.setEnabled(false);
            // Worked trace: 60 ticks run, about one second apart. On the tick where mSecond
            // reaches 0, no further message is queued, the counter resets and the view becomes
            // clickable again.
            if (mSecond > 0) {
                Message message = mHandler.obtainMessage();
                mHandler.sendMessageDelayed(message, 1000);
            } else {
                mSecond = 60;
                getCodeView.setText(R.string.get_identifying_code);
                getCodeView.setEnabled(true);
            }
        }
    };

    @Override
    public BasePresenter initPresenter() {
        // The base class takes the presenter from createPresenter, so both return the same
        // presenter type.
        return createPresenter();
    }

    @Override
    public boolean initEventBus() {
        return false;
    }

    @Override
    public void initViews() {
        super.initViews();
        actionBar = (BaseActionBar) findViewById(R.id.id_bind_actionBar);
        currentPhoneText = (TextView) findViewById(R.id.tv_user_tel);
        phoneInput = (TextInputEditText) findViewById(R.id.id_et_activity_bind_inputTel);
        codeInput = (TextInputEditText) findViewById(R.id.id_et_activity_bind_inputIdentifyingCode);
        getCodeView = (TextView) findViewById(R.id.id_btn_activity_bind_getIdentifyingCode);
        codeErrorText = (TextView) findViewById(R.id.id_tv_activity_bind_showIdentifyingCodeErr);
        nextButton = (Button) findViewById(R.id.id_btn_activity_bind_nextStep);

        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setMiddleTitle(getString(R.string.update_tel), "#000000");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener(this::onBackClicked);
        // registerOnClick sends these two views' clicks to onClick below, which tells them apart
        // by view id.
        registerOnClick(getCodeView);
        registerOnClick(nextButton);
    }

    private void onBackClicked(View v) {
        finish();
    }

    @Override
    public void setEvents() {

    }

    public ChangePhonePresenter createPresenter() {
        return new ChangePhonePresenter();
    }

    @Override
    public void onStepResult(int flag) {
        // Only flags 1 and 2 are handled; any other value does nothing.
        if (flag == 1) {
            // The first tick is sent at once rather than delayed, so the view becomes disabled as
            // soon as the send succeeds.
            Message message = mHandler.obtainMessage();
            mHandler.sendMessage(message);
            toast(getString(R.string.send_identifying_code_to_tel_success));
        } else if (flag == 2) {
            startActivity(new Intent(ChangePhoneActivity.this, ChangNewPhoneActivity.class));
            finish();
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
    public void onError(Throwable e) {
        // An error with a null or empty message shows no toast at all.
        if (!TextUtils.isEmpty(e.getMessage())) {
            toast(e.getMessage());
        }
    }


    @Override
    @SuppressLint("SetTextI18n")
    public void initDatas() {
        codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                // The error label is hidden as soon as the user starts editing the code, so an old
                // error does not stay on screen.
                codeErrorText.setVisibility(View.INVISIBLE);
            }
        });

        // Disabling, removing focusability and dropping the key listener together keep the number
        // field from being edited.
        phoneInput.setEnabled(false);
        phoneInput.setFocusable(false);
        phoneInput.setKeyListener(null);

        // Both the label and the field show the session mobile after it passes through
        // StringUtils.hideTel.
        currentPhoneText.setText("当前已绑定手机号：" + StringUtils.hideTel(AppSessionHelper.getMobile()));
        phoneInput.setText(StringUtils.hideTel(AppSessionHelper.getMobile()));
    }

    @Override
    public int layoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The get-code view stays clickable until the presenter reports flag 1, so repeated taps
        // before then send repeated requests.
        if (id == R.id.id_btn_activity_bind_getIdentifyingCode) {
            //发送验证码
            Map<String, Object> params = PublicParamsUtil.getPublicParams();
            params.put("mobile", AppSessionHelper.getMobile());  // 手机号
            params.put("identityType", "lewan");
            params.put("productCode", "lewan");
            params.put("imei", DeviceUtils.getImei(this));           // imei
            mPresenter.sendVerifyCode(params);
        } else if (id == R.id.id_btn_activity_bind_nextStep) {
            String code = codeInput.getText().toString();
            // An empty code shows the error label and returns, so no check request is sent.
            if (TextUtils.isEmpty(code)) {
                codeErrorText.setText(R.string.empty_identifying_code);
                codeErrorText.setVisibility(View.VISIBLE);
                return;
            }

            // The check sends the session mobile, not the text in the read-only field, together
            // with the typed code.
            Map<String, Object> data = PublicParamsUtil.getPublicParams();
            data.put("mobile", AppSessionHelper.getMobile());  // 手机号
            data.put("verifyCode", code);                       // 验证码
            mPresenter.checkVerifyCode(data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending countdown messages are dropped so handleMessage cannot update views after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

}
