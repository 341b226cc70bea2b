/*
 * Sets a username and password for the current account. Both fields may be prefilled from intent
 * extras. The next button checks both values locally and then sends the token, username, new
 * password and old password through setAccountPassword. When the presenter reports status 9, the
 * same credentials are used for loginByAccount, and onLoginSuccess saves the session, posts
 * LoginCompleteEvent and closes both this screen and the login screen. The username and password
 * fields hold the last submitted values, which onClick and these callbacks share.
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

import com.tendcloud.tenddata.TCAgent;
import com.drasalia.basecommonlib.base.SyvimexMvpActivity;
import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.callback.SimpleTextWatcher;
import com.drasalia.basecommonlib.download.StringUtils;
import com.drasalia.basecommonlib.event.LoginCompleteEvent;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.RegisterNameContract;
import com.drasalia.usercenter.mvp.presenter.RegisterNamePresenter;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class SetAccountPwActivity extends SyvimexMvpActivity implements RegisterNameContract.RegisterNameView {

    /**
     * Extra keys read in initViews to prefill the account and password inputs.
     */
    public static String OLD_ACCOUNT_EXTRA = "oldaccount";

    public static String OLD_PASSWORD_EXTRA = "oldPassword";
	
	BaseActionBar actionBar;
	TextInputEditText accountInput;
	TextView usernameErrorText;
	TextInputEditText passwordInput;
	TextView passwordErrorText;
	CheckBox showPasswordToggle;
	Button nextButton;
    private String username;
    private String password;
    /**
     * Sent as "oldPassword" in the request; when an intent exists it is replaced by the extra,
     * which is null if that extra is absent.
     */
    private String oldPassword = "";


	@Override
    public BasePresenter initPresenter() {
	    return createPresenter();
    }


    @Override
    public void initViews() {
        super.initViews();
		actionBar = findViewById(R.id.id_bab_activity_registerByUsername_actionBar);
		accountInput = findViewById(R.id.id_et_activity_registerByUsername_inputUsername);
		usernameErrorText = findViewById(R.id.id_tv_activity_registerByUsername_showUsernameErr);
		passwordInput = findViewById(R.id.id_et_activity_registerByUsername_inputPassword);
		passwordErrorText = findViewById(R.id.id_tv_activity_registerByUsername_showPasswordErr);
		showPasswordToggle = findViewById(R.id.cb_activity_register_password_toggle);
		nextButton = findViewById(R.id.id_btn_activity_registerByUsername_nextStep);

        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);

        actionBar.getBackBtn().setOnClickListener(this::onBackClick);
		// onClick below tells these two views apart by view id.
		registerOnClick(nextButton);
		registerOnClick(showPasswordToggle);

        Intent intent = getIntent();
        if(intent != null){
            String oldAccount = intent.getStringExtra(OLD_ACCOUNT_EXTRA);
            oldPassword = intent.getStringExtra(OLD_PASSWORD_EXTRA);
            accountInput.setText(oldAccount);
            passwordInput.setText(oldPassword);
        }
    }


    private void onBackClick(View view) {
        this.finish();
    }

	public RegisterNamePresenter createPresenter(){
    	return new RegisterNamePresenter();
	}

	@Override
	public void onSetPasswordSuccess(int usernameStatus) {
    	// Only status 9 starts the follow-up login; any other value is ignored with no message.
    	if(usernameStatus == 9){
			toast("设置成功");
			// The login uses the username and password captured and validated in onClick.
			Map<String,Object> params = PublicParamsUtil.getContextParams(this);
			params.put("accountNumber",username);
			params.put("password",password);
			((RegisterNamePresenter) mPresenter).loginByAccount(params);
		}
	}

	@Override
	public void onLoginSuccess(LoginBean bean) {
		// The password is passed along with the bean when the session is saved.
		AppSessionHelper.saveLogin(this, bean, password);
		EventBus.getDefault().post(new LoginCompleteEvent());
		finish();
		// Closes the shared LoginActivity instance if there is one and clears the static
		// reference, so the user does not land back on the login screen.
		if (LoginActivity.instance != null) LoginActivity.instance.finish();
		LoginActivity.instance = null;
	}

	@Override
	public void onError(Throwable e) {
		// Errors with a null or empty message are dropped silently.
		if(!TextUtils.isEmpty(e.getMessage())) {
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
    public void initDatas() {
	    // The error text is hidden as soon as an edit starts; INVISIBLE keeps its layout space, so
	    // the form does not shift.
	    passwordInput.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                passwordErrorText.setVisibility(View.INVISIBLE);
            }
        });
	   accountInput.addTextChangedListener(new SimpleTextWatcher(){
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {
               super.beforeTextChanged(s, start, count, after);
               usernameErrorText.setVisibility(View.INVISIBLE);
           }
       });
    }



    @Override
    public boolean initEventBus() {
        // Returns false; this screen only posts events and has no subscriber methods.
        return false;
    }

    @Override
    public void setEvents() {

    }

    @Override
    public int layoutId() {
        return R.layout.activity_set_password;
    }


	@Override
	public void onClick(View v) {
        // The keyboard is hidden before the branch, for both views.
        hideSoftKeyboard();
		int id = v.getId();
		if(id == R.id.id_btn_activity_registerByUsername_nextStep){
			/**
			 * 设置密码
			 */
			TCAgent.onEvent(this, "设置账密","下一步");
			username = accountInput.getText().toString();
			password = passwordInput.getText().toString();
			// The username is checked first and returns on failure, so the password error only
			// appears once the username passes.
			if(!StringUtils.checkUsername(username)){
				usernameErrorText.setText(R.string.username_rule);
				usernameErrorText.setVisibility(View.VISIBLE);
				return;
			}
			if(!StringUtils.checkPassword(password)){
				passwordErrorText.setText(R.string.password_rule);
				passwordErrorText.setVisibility(View.VISIBLE);
				return;
			}
            // The request combines the public params, the session token, both new values and the
            // old password.
            Map<String, Object> map = PublicParamsUtil.getPublicParams();
            map.put("token", AppSessionHelper.getToken2());
            map.put("username", username);
            map.put("password", password);
            map.put("oldPassword",oldPassword);
			((RegisterNamePresenter) mPresenter).setAccountPassword(map);
		}
		else if(id == R.id.cb_activity_register_password_toggle){
			// HideReturnsTransformationMethod shows the password as plain text;
			// PasswordTransformationMethod masks it again.
			if(showPasswordToggle.isChecked()){// 显示密码
				passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
			else{
				passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
		}
	}
}
