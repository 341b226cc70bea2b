/*
 * Shows and edits the logged-in user's profile. refreshUserInfo fills every row from
 * AppSessionHelper, and each clickable row, throttled through RxView, opens an editing screen or
 * the image picker. A picked image goes to PersonInfoPresenter.uploadAvatar; onAvatarUploaded then
 * requests the profile change through modifyUserInfo. onModifySuccess stores the new avatar and
 * posts a sticky UpdateInfo, which updateUserInfo consumes to redraw the rows. Name and nickname
 * edits come back through onActivityResult and are written straight into their text views.
 */
package com.drasalia.usercenter.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.arouter.log.ALog;
import com.jakewharton.rxbinding2.view.RxView;
import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.base.SyvimexMvpActivity;
import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.bean.BmNewUserInfo;
import com.drasalia.basecommonlib.download.StringUtils;
import com.drasalia.basecommonlib.entity.UpdateInfo;
import com.drasalia.basecommonlib.event.ExitAppEvent;
import com.drasalia.basecommonlib.image.ImageLoader;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.utils.PermissionRequester;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.drasalia.basecommonlib.utils.SharedPrefsUtil;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.matisse.Matisse;
import com.drasalia.usercenter.matisse.MimeType;
import com.drasalia.usercenter.matisse.engine.impl.MatisseImageEngine;
import com.drasalia.usercenter.matisse.internal.entity.CaptureStrategy;
import com.drasalia.usercenter.mvp.contract.PersonInfoContract;
import com.drasalia.usercenter.mvp.presenter.PersonInfoPresenter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonInfoActivity extends SyvimexMvpActivity implements PersonInfoContract.PersonInfoView {

    /**
     * View references filled by initViews; setEvents and refreshUserInfo dereference them, so both
     * need initViews to have run first.
     */
    BaseActionBar actionBar;
    LinearLayout avatarLayout;
    ImageView avatarView;
    LinearLayout userNameLayout;
    TextView userNameText;
    LinearLayout nickNameLayout;
    TextView nickNameText;
    LinearLayout phoneLayout;
    ImageView noBindPhoneIcon;
    TextView phoneText;
    LinearLayout resetPasswordLayout;
    LinearLayout authenticateLayout;
    TextView realNameCheckText;
    Button exitButton;

    /**
     * Full avatar address built in onAvatarUploaded and sent as the avatar parameter.
     */
    private String avatarUrl;
    /**
     * Request codes matched in onActivityResult; each one must stay distinct so the switch picks
     * the right branch.
     */
    protected static final int REQUEST_PICK_IMAGE = 0;
    public static final int REQUEST_MODIFY_NAME = 1002;
    public static final int REQUEST_MODIFY_NICK = 1003;


    /**
     * Supplies the presenter; the casts of mPresenter to PersonInfoPresenter further down expect
     * this type.
     */
    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void initViews() {
        super.initViews();
        actionBar = findViewById(R.id.id_bab_activity_userInfo_actionBar);
        avatarLayout = findViewById(R.id.ll_help_center);
        avatarView = findViewById(R.id.iv_user_icon);
        userNameLayout = findViewById(R.id.ll_user_name);
        userNameText = findViewById(R.id.tv_user_name);
        nickNameLayout = findViewById(R.id.ll_nike_name);
        nickNameText = findViewById(R.id.tv_nick_name);
        phoneLayout = findViewById(R.id.ll_phone);
        noBindPhoneIcon = findViewById(R.id.iv_no_bind_phone);
        phoneText = findViewById(R.id.tv_phone);
        resetPasswordLayout = findViewById(R.id.ll_reset_password);
        authenticateLayout = findViewById(R.id.ll_authenticate);
        realNameCheckText = findViewById(R.id.tv_real_name_check);
        exitButton = findViewById(R.id.btn_exit);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle(R.string.user_info,"#000000");
        actionBar.getBackBtn().setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    public PersonInfoPresenter createPresenter() {
        return new PersonInfoPresenter(this);
    }

    @Override
    public void showLoading() {
        showLoadingDialog(getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }


    /**
     * Toasts only when the error carries a non-empty message; errors without one are dropped
     * silently.
     */
    @Override
    public void onError(Throwable e) {
        if(!TextUtils.isEmpty(e.getMessage())){
            toast(e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initDatas() {
        refreshUserInfo();
    }

    /**
     * Each row reacts to at most one click per second: throttleFirst passes the first click and
     * drops the rest of that window, so taps at 0 ms and 400 ms open one screen, while a further
     * tap at 1200 ms opens another. The subscriptions are not kept, hence the CheckResult
     * suppression.
     */
    @SuppressLint("CheckResult")
    @Override
    public void setEvents() {
        RxView.clicks(avatarLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(
                        this::onAvatarClick
                );
        RxView.clicks(userNameLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(
                        this::onUserNameClick
                );
        RxView.clicks(nickNameLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(
                        this::onNickNameClick
                );
        RxView.clicks(phoneLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(
                        this::onPhoneClick
                );
        RxView.clicks(resetPasswordLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(
                        this::onResetPasswordClick
                );
        RxView.clicks(authenticateLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(
                        this::onAuthenticateClick
                );
        RxView.clicks(exitButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(
                        this::onExitClick
                );
    }

    /**
     * With both storage permissions granted, opens the picker for a single image, with camera
     * capture through the app's FileProvider authority and portrait-only display; the result
     * returns under REQUEST_PICK_IMAGE. Otherwise it only asks for the permissions, so the user
     * has to tap the row again after granting them.
     */
    private void onAvatarClick(Object object) throws Exception{
        if(PermissionRequester.getInstance().hasPermissions(
                this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})){
            // 已授权，直接打开媒体选择
            Matisse.from(this)
                    .choose(MimeType.ofImage(), true)
                    .countable(true)
                    .capture(true)
                    .captureStrategy(new CaptureStrategy(true, getPackageName() + ".MyFileProvider"))
                    .maxSelectable(1)
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(new MatisseImageEngine())
                    .forResult(REQUEST_PICK_IMAGE);

        } else {
            // 申请存储权限
            String message = AppConfig.sAppName + "申请存储权限";
            PermissionRequester.getInstance().requestWithRationale(this, message, 0x70, true,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
        }
    }
    /**
     * Opens the editor in username mode only when getUsernameStatus2() is not 2; otherwise the tap
     * does nothing. The edited name comes back under the updateName extra.
     */
    private void onUserNameClick(Object object) throws Exception{
        if (AppSessionHelper.getUsernameStatus2() != 2) {
            Intent intent = new Intent(this, ModifyUserInfoActivity.class);
            intent.putExtra("title", "修改用户名");
            intent.putExtra("type", 1);//1、用户名2、昵称
            startActivityForResult(intent, REQUEST_MODIFY_NAME);
        }
    }
    /**
     * Nickname editing has no precondition; type 2 selects nickname mode and the result carries
     * updateNick.
     */
    private void onNickNameClick(Object object) throws Exception{
        Intent intent = new Intent(this, ModifyUserInfoActivity.class);
        intent.putExtra("title", "修改昵称");
        intent.putExtra("type", 2);//1、用户名2、昵称
        startActivityForResult(intent, REQUEST_MODIFY_NICK);
    }
    /**
     * A stored mobile number leads to the change screen; with none, the bind screen opens instead.
     * The same test drives the phone row in refreshUserInfo.
     */
    private void onPhoneClick(Object object) throws Exception{
        if(!TextUtils.isEmpty(AppSessionHelper.getMobile())){
            startActivity(new Intent(this, ChangePhoneActivity.class));
        }else{
            startActivity(new Intent(this, BindTelActivity.class));
        }
    }
    private void onResetPasswordClick(Object object) throws Exception{
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }
    /**
     * Status 1 is the value refreshUserInfo labels as verified; those users see their verification
     * details, and any other value goes to the verification flow.
     */
    private void onAuthenticateClick(Object object) throws Exception{
        if(AppSessionHelper.getRealNameStatus() == 1){
            //跳转实名认证信息页
            startActivity(new Intent(this,AuthenticateInfoActivity.class));
        } else {
            //跳转实名认证页面
            startActivity(new Intent(this, AuthenticateActivity.class));
        }
    }

    /**
     * Marks the session logged out and clears the token before posting ExitAppEvent, so
     * subscribers reacting to the event already see the logged-out state; then closes this screen.
     */
    private void onExitClick(Object object) throws Exception{
        // 退出鉴权
        AppSessionHelper.setLoggedIn(false);
        AppSessionHelper.clearToken();
        EventBus.getDefault().post(new ExitAppEvent());
        finish();
    }

    @Override
    public boolean initEventBus() {
        return true;
    }

    @Override
    public void onEmptyCallback() {

    }

    @Override
    public int layoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch tests data for null before reading it; resultCode is not checked, so only
        // the presence of a result Intent and its extras decides.
        switch (requestCode){
            case REQUEST_PICK_IMAGE:
                if(null != data){
                    // Only the first path is uploaded; maxSelectable(1) in the picker keeps the
                    // list at one entry.
                    List<String> avartarPath = Matisse.obtainResult(data);
                    if(avartarPath != null && avartarPath.size() > 0){
                        ((PersonInfoPresenter) mPresenter).uploadAvatar(avartarPath.get(0));
                    }
                }
                break;
            case REQUEST_MODIFY_NAME:
                // An empty or missing updateName leaves the current text; the session is not
                // updated here, so a later refreshUserInfo shows whatever AppSessionHelper holds.
                if(null != data && !TextUtils.isEmpty(data.getStringExtra("updateName"))){
                    String nameData = data.getStringExtra("updateName");
                    userNameText.setText(nameData);
                }
                break;
            case REQUEST_MODIFY_NICK:
                if(null != data && !TextUtils.isEmpty(data.getStringExtra("updateNick"))){
                    String nameData = data.getStringExtra("updateNick");
                    nickNameText.setText(nameData);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAvatarUploaded(String avatarPath){
        // The uploaded path gets AppSessionHelper.getEmptyString() in front to form the stored
        // address, which is sent with the session token and the common parameters.
        avatarUrl = AppSessionHelper.getEmptyString() + avatarPath;
        ALog.i("PersonInfo", "userUrl = " + avatarUrl);
        //调用接口修改user信息
        Map<String, Object> params = PublicParamsUtil.getCommonParams();
        params.put("token", AppSessionHelper.getToken2());
        params.put("avatar", avatarUrl);
        ((PersonInfoPresenter) mPresenter).modifyUserInfo(params);
    }

    private void showAvatarUploadError() {
        toast("头像上传错误，请重新上传");
    }

    @Override
    public void onAvatarUploadFailed() {
        // runOnUiThread lets this callback be invoked from any thread, since the toast has to be
        // shown on the main thread.
        runOnUiThread(this::showAvatarUploadError);
    }

    @Override
    public void onModifySuccess(BmNewUserInfo newUserInfo){
        // Shows the new avatar, stores its path under AppConfig.sLoginAvatar in shared
        // preferences, and posts a sticky UpdateInfo so subscribers that register later still
        // receive the change.
        String avatarPath = newUserInfo.getAvatar();
        ImageLoader.loadRound(this, avatarPath, avatarView, R.drawable.weidenglu_touxiang);
        SharedPrefsUtil.putValue(context, AppConfig.sLoginAvatar, avatarPath);
        EventBus.getDefault().postSticky(new UpdateInfo());
        toast("修改成功");
    }

    /**
     * Runs on the main thread; as a sticky subscriber it also receives an UpdateInfo posted before
     * registration. Removing the event after the redraw stops it from being delivered again on the
     * next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateUserInfo(UpdateInfo info){
        refreshUserInfo();
        EventBus.getDefault().removeStickyEvent(info);
    }

    /**
     * Every value is read fresh from AppSessionHelper, so calling this is how the screen
     * redisplays after a session change; empty names become blank text.
     */
    private void refreshUserInfo(){

        if(!TextUtils.isEmpty(AppSessionHelper.getAvatar2())){
            ImageLoader.loadCircle(this, AppSessionHelper.getAvatar2(), avatarView, R.drawable.weidenglu_touxiang);
        }else{
            avatarView.setImageResource(R.drawable.weidenglu_touxiang);
        }
        userNameText.setText(TextUtils.isEmpty(AppSessionHelper.getLoginUserName()) ? "" : AppSessionHelper.getLoginUserName());
        nickNameText.setText(TextUtils.isEmpty(AppSessionHelper.getNickname2()) ? "" : AppSessionHelper.getNickname2());

        // The number is masked with StringUtils.hideTel before display, and the unbound icon shows
        // only when no number is stored.
        if(!TextUtils.isEmpty(AppSessionHelper.getMobile())){
            noBindPhoneIcon.setVisibility(View.GONE);
            phoneText.setText(StringUtils.hideTel(AppSessionHelper.getMobile()));
        }else{
            noBindPhoneIcon.setVisibility(View.VISIBLE);
        }
        // Status 1 labels the row verified and turns its clickable flag off; any other value
        // labels it unverified and clickable.
        if(AppSessionHelper.getRealNameStatus() == 1){
            //已认证
            realNameCheckText.setText("已认证");
            authenticateLayout.setClickable(false);
        }else{
            //未认证
            realNameCheckText.setText("未认证");
            authenticateLayout.setClickable(true);
        }
    }

}
