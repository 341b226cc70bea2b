/*
 * Settings screen reachable at the route "/user/SettingActivity". Every row and button goes
 * through onClick, which branches on view id. Logout clears the logged-in flag and the token,
 * posts ExitAppEvent and closes the screen. Auto login reads a file from external storage, decodes
 * it with CipherUtils and needs exactly two non-empty comma-separated parts, which go to
 * tokenLogin as token and deviceNumber; on success the session is stored and LoginCompleteEvent is
 * posted. onResume relabels the environment row from the stored storage mode each time the screen
 * is shown.
 */
package com.drasalia.usercenter.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.arouter.log.ALog;
import com.drasalia.basecommonlib.base.BaseActivity;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.dialog.CommonDialog;
import com.drasalia.basecommonlib.dialog.CommonDialogFactory;
import com.drasalia.basecommonlib.dialog.CommonHintDialog;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.event.ExitAppEvent;
import com.drasalia.basecommonlib.event.LoginCompleteEvent;
import com.drasalia.basecommonlib.http.ApiClient;
import com.drasalia.basecommonlib.retry.RetryTransformers;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.utils.CacheManager;
import com.drasalia.basecommonlib.utils.CipherUtils;
import com.drasalia.basecommonlib.utils.FileUtils;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.drasalia.basecommonlib.utils.ToastUtils2;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.R;

import java.io.File;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
@Route(path = "/user/SettingActivity")
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private BaseActionBar actionBar;
    private LinearLayout llSettingInfo;
    private LinearLayout llSettingSafety;
    private TextView tvEnvironment;
    private TextView tvCache;
    private LinearLayout llSettingClean;
    private LinearLayout llSettingAbout;
    private Button btnExit;
    private TextView tvUserLogin;
    private TextView tvAutoLogin;



    @Override
    public void initViews() {
        actionBar = findViewById(R.id.action_bar);
        llSettingInfo = findViewById(R.id.ll_setting_info);
        llSettingSafety = findViewById(R.id.ll_setting_safety);
        tvEnvironment = findViewById(R.id.tv_run);
        // The returned view is not kept.
        findViewById(R.id.v_root_line);
        tvCache = findViewById(R.id.tv_cache);
        llSettingClean = findViewById(R.id.ll_setting_clean);
        llSettingAbout = findViewById(R.id.ll_setting_about);
        btnExit = findViewById(R.id.btn_exit);
        // setEvents sets this same listener again.
        btnExit.setOnClickListener(this);
        tvUserLogin = findViewById(R.id.tv_user_login);
        tvAutoLogin = findViewById(R.id.tv_auto_login);

        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(com.drasalia.basecommonlib.R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener(this::onBackClick);
        actionBar.setMiddleTitle(R.string.setting, "#000000");
        // The cache size is computed once here; afterwards only the clean action changes this
        // label.
        tvCache.setText(CacheManager.getInstance().getCacheSize(context));
    }

    private void onBackClick(View view) {
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showEnvironment(AppSessionHelper.getStorageMode());
    }

    @Override
    public void setEvents() {
        btnExit.setOnClickListener(this);
        llSettingAbout.setOnClickListener(this);
        llSettingSafety.setOnClickListener(this);
        llSettingClean.setOnClickListener(this);
        llSettingInfo.setOnClickListener(this);
        tvUserLogin.setOnClickListener(this);
        tvAutoLogin.setOnClickListener(this);
    }

    @Override
    public int layoutId() {
        return R.layout.acitivity_setting;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_exit) {
            // The session is cleared before the event is posted, so subscribers see the logged-out
            // state.
            AppSessionHelper.setLoggedIn(false);
            AppSessionHelper.clearToken();
            EventBus.getDefault().post(new ExitAppEvent());
            finish();
        } else if (id == R.id.ll_setting_info) {
            this.startActivity(new Intent(context, PersonInfoActivity.class));
        } else if (id == R.id.ll_setting_safety) {
            this.startActivity(new Intent(context, SafetyActivity.class));
        } else if (id == R.id.ll_setting_about) {
            this.startActivity(new Intent(context, AboutActivity.class));
        } else if (id == R.id.ll_setting_clean) { // 缓存清除
            CommonDialogFactory
                    .createWarningDialogWithTwoTexts(this, "清除缓存", "确定要清除本地缓存？",
                            "取消", "确定", new CommonDialog.OnViewClickListener() {
                                @Override
                                public void OnViewClick(CommonDialog dialog, int viewId) {
                                    // Only viewId 3 clears the cache; any other id leaves it
                                    // untouched.
                                    if (viewId == 3) {
                                        CacheManager.getInstance().clearCache(SettingActivity.this);
                                        // The label is set to "0KB" directly instead of measuring
                                        // the cache again.
                                        tvCache.setText("0KB");
                                        ToastUtils2.show(SettingActivity.this, "清除成功");
                                    }
                                }
                            }).show();
        } else if (id == R.id.tv_auto_login) { // 自动登录
            File file = new File(Environment.getExternalStorageDirectory().getPath(), "/Android/config(1).bin");
            String str = FileUtils.readFileToString(file);
            // A missing or empty file shows the purchase hint and skips the decode.
            if(TextUtils.isEmpty(str)) {
                showPurchaseHint();
            }else {
                ALog.i("解析前内容长度：" + str.length());
            	String result = CipherUtils.decode(str);
                ALog.i("解析结果长度："+result.length());
                // split drops trailing empty strings, so "a,b" yields two parts, "a," yields one
                // and "a,b,c" yields three; only the first case logs in.
                String[] arr = result.split(",");
                if(arr.length != 2 || TextUtils.isEmpty(arr[0]) || TextUtils.isEmpty(arr[1])){
                    showPurchaseHint();
                }else{
                    // The first part is sent as the token and the second as the device number.
                    loginWithToken(arr);
                }
            }
        } else if (id == R.id.tv_user_login) {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    private void showPurchaseHint() {
        CommonHintDialog.create("未获取到您的会员购买信息，请尝试退出云手机重新打开",
                "温馨提示", "好的").show(getSupportFragmentManager(), "hintDialog");
    }

    @SuppressLint("CheckResult")
    private void loginWithToken(String[] args) {
        showProgressDialog("登录中");
        Map<String, Object> param = PublicParamsUtil.getContextParams(this);
        param.put("token",args[0]);
        param.put("deviceNumber",args[1]);
        // RetryTransformers wraps the call. The subscription is not kept, which is why CheckResult
        // is suppressed.
        ApiClient.getInstance().getService().tokenLogin(param)
                .compose(RetryTransformers.create())
                .subscribe(object -> onTokenLoginSuccess(object),
                        e -> onTokenLoginError(e));
    }

    private void onTokenLoginSuccess(DataObject dataObject) throws Exception {
        dismissProgressDialog();
        // The raw DataObject's content is cast to LoginBean before it is saved with its login
        // type.
        LoginBean content = (LoginBean) dataObject.getContent();
        AppSessionHelper.saveLoginWithType(this, content);
        EventBus.getDefault().post(new LoginCompleteEvent());
        toast("登录成功");
    }

    /**
     * Dismisses the progress dialog, shows the network-error toast and writes the throwable to the
     * crash log.
     */
    private void onTokenLoginError(Throwable e) throws Exception {
        dismissProgressDialog();
        toast(getString(R.string.network_err));
        AppSessionHelper.saveCrashLog(e, this);
        e.printStackTrace();
    }

    private void showEnvironment(String mode) {
        // "sandbox" and "wza" get their own labels, and any other string falls through to the ROOT
        // label; mode must not be null, because equals is called on it.
        String environment = mode.equals("sandbox") ? "沙盒环境" : (mode.equals("wza") ? "无障碍环境" : "ROOT环境");
        tvEnvironment.setText(environment);
    }

}
