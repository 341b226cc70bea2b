/*
 * Account-and-security screen: shows the username, the masked phone number and the real-name
 * status read from AppSessionHelper, and sends each tapped row to the matching edit, bind,
 * change-password or authentication page. refreshUserInfo runs from initDatas and again whenever a
 * sticky UpdateInfo event arrives on the main thread; the real-name label is reset in every
 * onResume. The username row is opened for a result, so onActivityResult can show the new name at
 * once. EventBus registration in initViews is paired with unregistration in onDestroy.
 */
package com.drasalia.usercenter.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.drasalia.basecommonlib.base.BaseActivity;
import com.drasalia.basecommonlib.download.StringUtils;
import com.drasalia.basecommonlib.entity.UpdateInfo;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.R;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号与安全
 */
public class SafetyActivity extends BaseActivity {

    BaseActionBar actionBar;
    LinearLayout llUserName;
    TextView tvUserName;
    LinearLayout llPhone;
    ImageView ivNoBindPhone;
    TextView tvPhone;
    LinearLayout llResetPassword;
    LinearLayout llUserInfo;

    private TextView tvRealName;

    /**
     * Request code for the username edit; onActivityResult matches on it.
     */
    public static final int REQUEST_UPDATE_NAME = 1002;

    @Override
    public void initViews() {
        actionBar = findViewById(R.id.action_bar);
        llUserName = findViewById(R.id.ll_user_name);
        tvUserName = findViewById(R.id.tv_user_name);
        llPhone = findViewById(R.id.ll_phone);
        ivNoBindPhone = findViewById(R.id.iv_no_bind_phone);
        tvPhone = findViewById(R.id.tv_phone);
        llResetPassword = findViewById(R.id.ll_reset_password);
        llUserInfo = findViewById(R.id.linear_user_info);

        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle("账号与安全", "#000000");

        actionBar.getBackBtn().setOnClickListener(this::onBackClick);
        tvRealName = findViewById(R.id.tv_real);
        // Registering subscribes updateUserInfo, and EventBus delivers any sticky UpdateInfo
        // already posted right away.
        EventBus.getDefault().register(this);
    }


    private void onBackClick(View view) {
        this.finish();
    }

    @Override
    public void initDatas() {
        refreshUserInfo();
    }

    @Override
    @SuppressLint("CheckResult")
    public void setEvents() {
        // throttleFirst passes only the first click in each one-second window, so a double tap
        // opens a single page.
        RxView.clicks(llUserName).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onUserNameClick);
        RxView.clicks(llPhone).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onPhoneClick);
        RxView.clicks(llResetPassword).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onResetPasswordClick);
        RxView.clicks(llUserInfo).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onUserInfoClick);
    }

    private void onUserInfoClick(Object sender) throws Exception {
        // Status 1 is the same value onResume labels as authenticated; it opens the info page, and
        // every other value opens authentication.
        if (AppSessionHelper.getRealNameStatus() == 1) {
            startActivity(new Intent(this, AuthenticateInfoActivity.class));
        } else {
            startActivity(new Intent(this, AuthenticateActivity.class));
        }
    }

    private void onUserNameClick(Object sender) throws Exception {
        // When the username status is 2, tapping the row does nothing.
        if (AppSessionHelper.getUsernameStatus2() == 2) return;
        Intent intent = new Intent(this, ModifyUserInfoActivity.class);
        intent.putExtra("title", "修改用户名");
        intent.putExtra("type", 1);
        // Sends a title and type 1 as extras; the reply comes back through REQUEST_UPDATE_NAME.
        startActivityForResult(intent, REQUEST_UPDATE_NAME);
    }

    private void onPhoneClick(Object sender) throws Exception {
        // A non-empty mobile number goes to the change page; a null or empty one goes to binding.
        if (!TextUtils.isEmpty(AppSessionHelper.getMobile())) {
            startActivity(new Intent(this, ChangePhoneActivity.class));
        } else {
            startActivity(new Intent(this, BindTelActivity.class));
        }

    }

    private void onResetPasswordClick(Object sender) throws Exception {
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }


    @Override
    public int layoutId() {
        return R.layout.activity_safety;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_UPDATE_NAME:
                // Only a non-empty "updateName" extra replaces the shown name; a reply without it
                // leaves the text as it is.
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("updateName"))) {
                    String updateName = data.getStringExtra("updateName");
                    tvUserName.setText(updateName);
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Done on every resume so that returning from the authentication pages shows the current
        // status.
        if (AppSessionHelper.getRealNameStatus() == 1) {
            tvRealName.setText("已认证");
        } else {
            tvRealName.setText("未认证");
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateUserInfo(UpdateInfo info) {
        refreshUserInfo();
        // Removing the handled sticky event keeps it from being delivered again on a later
        // registration.
        EventBus.getDefault().removeStickyEvent(info);
    }

    private void refreshUserInfo() {
        // A null or empty stored username is shown as an empty string.
        tvUserName.setText(TextUtils.isEmpty(AppSessionHelper.getLoginUserName()) ?
                "" : AppSessionHelper.getLoginUserName());
        if (!TextUtils.isEmpty(AppSessionHelper.getMobile())) {
            ivNoBindPhone.setVisibility(View.GONE);
            // hideTel masks the number before display; with no number only the unbound icon
            // changes.
            tvPhone.setText(StringUtils.hideTel(AppSessionHelper.getMobile()));
        } else {
            ivNoBindPhone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
