/*
 * Builds the user-center "my" screen: shows login state, VIP and developer badges, points and
 * run-environment mode, and routes each tap to the matching page. Session data comes from
 * AppSessionHelper. MyPresenter requests (re-login, points, version check) call back into the
 * MyView methods, which refresh the views. EventBus events for login, logout, exchange and
 * user-info changes trigger the same refresh, so register happens in initView and unregister in
 * onDestroy. The version check can lead to an update dialog and an APK download; progress goes to
 * the dialog for forced updates or to a notification otherwise, and success hands the file to the
 * system installer.
 */
package com.drasalia.usercenter.fragment;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.arouter.ArouterApplcation;
import com.example.arouter.log.ALog;
import com.tendcloud.tenddata.TCAgent;
import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.base.SyvimexMvpFragment;
import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.bean.IntegralBean;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.bean.VersionInfoBean;
import com.drasalia.basecommonlib.dialog.CommonDialog;
import com.drasalia.basecommonlib.dialog.CommonDialogFactory;
import com.drasalia.basecommonlib.dialog.UpdateDownloadDialog;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.entity.UpdateInfo;
import com.drasalia.basecommonlib.event.ExchangeEvent;
import com.drasalia.basecommonlib.event.ExitAppEvent;
import com.drasalia.basecommonlib.event.GotoMyScriptEvent;
import com.drasalia.basecommonlib.event.LoginCompleteEvent;
import com.drasalia.basecommonlib.imageloader.ImageLoader;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.ui.CommonWebViewActivity;
import com.drasalia.basecommonlib.utils.AppInfoUtils;
import com.drasalia.basecommonlib.utils.BmLogUtils;
import com.drasalia.basecommonlib.utils.DateUtil;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.drasalia.basecommonlib.utils.SharedPrefsUtil;
import com.drasalia.basecommonlib.utils.ToastUtils;
import com.drasalia.basecommonlib.utils.ToastUtils2;
import com.drasalia.basecommonlib.utils.VersionUtils;
import com.drasalia.basecommonlib.utils.ViewTextUtils;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.MyContract;
import com.drasalia.usercenter.mvp.presenter.MyPresenter;
import com.drasalia.usercenter.ui.ExchangeActivity;
import com.drasalia.usercenter.ui.FeedbackActivity;
import com.drasalia.usercenter.ui.IntegralMallActivity;
import com.drasalia.usercenter.ui.LoginActivity;
import com.drasalia.usercenter.ui.PersonInfoActivity;
import com.drasalia.usercenter.ui.SettingActivity;
import com.drasalia.usercenter.ui.VipCenterActivity;
import com.drasalia.usercenter.utils.DownloadManager;
import com.drasalia.usercenter.utils.NotificationHelper;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends SyvimexMvpFragment implements View.OnClickListener, MyContract.MyView {

    /**
     * 定义Handler对象
     */
    private MessageHandler messageHandler;
    /**
     * 消息分发
     */
    private static final int MSG_PROGRESS = 1001;
    /**
     * Handled by MessageHandler, which expects msg.obj to be a String for this code; nothing in
     * this class currently sends it.
     */
    private static final int MSG_TOAST = 3;
    ImageView settingIcon;
    ImageView headIcon;
    private TextView integralText;
    ConstraintLayout userInfoLayout;
    TextView nickNameText;
    ImageView vipIcon;
    ImageView developerIcon;
    TextView userNameText;
    TextView signNowText;
    TextView vipStatusText;
    TextView viewNowText;
    TextView versionText;
    LinearLayout environmentTestingLayout;
    LinearLayout developerCenterLayout;
    LinearLayout myScriptLayout;
    LinearLayout vipLayout;
    LinearLayout contactUsLayout;
    LinearLayout feedbackLayout;
    private LinearLayout checkModeLayout;
    LinearLayout detectUpdatesLayout;
    ImageView mallNewIcon;
    /**
     * Kept across checks so showUpdateDialog can tell whether an earlier update dialog is still
     * showing, and so download callbacks can update or dismiss it.
     */
    private UpdateDownloadDialog updateDialog;
    private TextView modeText;

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initData() {
        updateLoginState();
    }


    @Override
    public void initView() {
        super.initView();
        // ViewTextUtils.setTexts pairs viewIds[i] with drawableIds[i] by position, so both arrays
        // must stay the same length and in the same order.
        int[] viewIds = new int[]{
                R.id.tv_sign_now, R.id.tv_authority, R.id.tv_card, R.id.tv_mall, R.id.tv_developer,
                R.id.tv_script,
                R.id.tv_feedback, R.id.tv_check_update};
        int[] drawableIds = new int[]{R.array.login, R.array.authority, R.array.card, R.array.mall,
                R.array.developer, R.array.my_script,
                R.array.feedback, R.array.check_update};
        ViewTextUtils.setTexts(rootView, viewIds, drawableIds);

        mallNewIcon = rootView.findViewById(R.id.iv_mall_new);
        settingIcon = rootView.findViewById(R.id.iv_setting);
        headIcon = rootView.findViewById(R.id.iv_head_icon);
        userInfoLayout = rootView.findViewById(R.id.constraint_layout);
        nickNameText = rootView.findViewById(R.id.tv_user_nick);
        vipIcon = rootView.findViewById(R.id.iv_SVip);
        developerIcon = rootView.findViewById(R.id.iv_developer);
        userNameText = rootView.findViewById(R.id.tv_user_name);
        signNowText = rootView.findViewById(R.id.tv_sign_now);
        vipStatusText = rootView.findViewById(R.id.tv_vip_status);

        viewNowText = rootView.findViewById(R.id.tv_view_now);
        environmentTestingLayout = rootView.findViewById(R.id.linear_environmental_testing);
        developerCenterLayout = rootView.findViewById(R.id.linear_developer_center);
        myScriptLayout = rootView.findViewById(R.id.linear_my_script);
        vipLayout = rootView.findViewById(R.id.linear_vip);
        contactUsLayout = rootView.findViewById(R.id.linear_contact_us);
        feedbackLayout = rootView.findViewById(R.id.linear_feedback);
        detectUpdatesLayout = rootView.findViewById(R.id.linear_detect_updates);
        checkModeLayout = rootView.findViewById(R.id.linear_check_mode);
        versionText = rootView.findViewById(R.id.tv_current_version);
        integralText = rootView.findViewById(R.id.tv_my_integral);

        settingIcon.setOnClickListener(this);
        headIcon.setOnClickListener(this);
        viewNowText.setOnClickListener(this);
        signNowText.setOnClickListener(this);
        rootView.findViewById(R.id.linear_points_mall).setOnClickListener(this);
        environmentTestingLayout.setOnClickListener(this);
        developerCenterLayout.setOnClickListener(this);
        myScriptLayout.setOnClickListener(this);
        contactUsLayout.setOnClickListener(this);
        vipLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        checkModeLayout.setOnClickListener(this);
        detectUpdatesLayout.setOnClickListener(this);
        modeText = rootView.findViewById(R.id.tv_mode);
        rootView.findViewById(R.id.linear_card_exchange).setOnClickListener(this);
        //当前版本号
        versionText.setText(getString(R.string.version) + AppInfoUtils.getVersionName(getActivity()));
        messageHandler = new MessageHandler(MyFragment.this);
        // The "new" badge on the points mall stays visible until the mall entry is tapped, because
        // that tap calls setPrivacyAccepted, which makes this check hide it.
        mallNewIcon.setVisibility(AppSessionHelper.isPrivacyAccepted() ? View.GONE : View.VISIBLE);
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 监听登录成功，刷新用户数据
     */
    @Subscribe(sticky = true)
    public void onEvent(LoginCompleteEvent loginEvent) {
        updateLoginState();
    }

    /**
     * 更新用户信息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateUserInfo(UpdateInfo updateInfoEvent) {
        // The event flag chooses between a network re-login that fetches fresh user data, or a
        // plain redraw from the session values already stored.
        if (updateInfoEvent.isLoadUserInfo()) {
            //重新请求用户信息
            refreshUserInfo();
        } else {
            updateLoginState();
        }
        // The event is sticky, so it is removed after handling; otherwise it would be delivered
        // again the next time a subscriber registers.
        EventBus.getDefault().removeStickyEvent(updateInfoEvent);
    }

    /**
     * 监听会员兑换，更新用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipExchange(ExchangeEvent event) {
        refreshUserInfo();
    }

    /**
     * Re-sends the stored account and password through the presenter's login request. The response
     * arrives in onUserInfo, which saves it to the session and redraws the views.
     */
    public void refreshUserInfo() {
        ALog.i("刷新用户数据");
        String account = AppSessionHelper.getLoginUserName();
        String password = AppSessionHelper.getPassword();
        Map<String, Object> params = PublicParamsUtil.getCommonParams(getContext());
        params.put("accountNumber", account);
        params.put("password", password);
        ((MyPresenter) presenter).login(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MyPresenter) presenter).getIntegral(PublicParamsUtil.getParams());
        // Runs on every resume, so points and the mode label pick up changes made on pages opened
        // from here, such as CheckRunModeActivity.
        showEnvironmentMode(AppSessionHelper.getStorageMode());
    }

    /**
     * 退出，更新用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitApp(ExitAppEvent event) {
        updateLoginState();
    }

    /**
     * Redraws the header from AppSessionHelper. The logged-in branch also requests points, which
     * arrive later in onIntegral. The logged-out branch hides the user block and shows the sign-in
     * prompt instead.
     */
    private void updateLoginState() {
        if (AppSessionHelper.isLoggedIn()) {
            ((MyPresenter) presenter).getIntegral(PublicParamsUtil.getParams());
            int vipStatus = AppSessionHelper.getVipStatus2();
            ALog.i("TAG", "onEvent: LoginCompleteEvent isLogin");
            userInfoLayout.setVisibility(View.VISIBLE);
            signNowText.setVisibility(View.GONE);

            // With no stored avatar URL, the default "not logged in" head image is used. The same
            // drawable is also the loader's placeholder.
            if (!TextUtils.isEmpty(AppSessionHelper.getAvatar2())) {
                ImageLoader.loadImage(this, AppSessionHelper.getAvatar2(), headIcon, R.drawable.weidenglu_touxiang);
            } else {
                headIcon.setImageResource(R.drawable.weidenglu_touxiang);
            }

            //昵称
            if (!TextUtils.isEmpty(AppSessionHelper.getNickname2())) {
                nickNameText.setText(AppSessionHelper.getNickname2());
            } else {
                ViewTextUtils.setText(nickNameText, R.array.not_set_nike);
            }


            // VIP状态：0 未开通，1 VIP，2 SVIP，3 已过期
            if (vipStatus == 0) {
                vipIcon.setVisibility(View.GONE);//隐藏VIP图标
                ViewTextUtils.setText(vipStatusText, R.array.open_member);
                ViewTextUtils.setText(viewNowText, R.array.at_once_open);
            } else if (vipStatus == 1) {

                vipIcon.setBackground(getResources().getDrawable(R.drawable.vip_icon));
                String originTime = AppSessionHelper.getVipEndTime2();
                // Reformats the stored end time to yyyy-MM-dd. If parsing throws, the raw stored
                // string is shown unchanged.
                try {
                    originTime = DateUtil.formatDate(DateUtil.parseDate(originTime), "yyyy-MM-dd");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                vipIcon.setVisibility(View.VISIBLE);//显示VIP图标
                ViewTextUtils.setText(vipStatusText, R.array.member_effective);
                // The member-effective text is set from the array first, then read back and
                // wrapped, giving "VIP" + that text + "：" + date.
                vipStatusText.setText("VIP" + vipStatusText.getText() + "：" + originTime);
                viewNowText.setText("立即查看");
            } else if (vipStatus == 2) {
                String originTime = AppSessionHelper.getVipEndTime2();
                try {
                    originTime = DateUtil.formatDate(DateUtil.parseDate(originTime), "yyyy-MM-dd");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                vipIcon.setVisibility(View.VISIBLE);//显示VIP图标
                // Unlike the VIP branch, this sets the icon after making it visible. The SVIP
                // drawable replaces any VIP background set earlier.
                vipIcon.setBackground(getResources().getDrawable(R.drawable.svip));
                ViewTextUtils.setText(vipStatusText, R.array.member_effective);
                vipStatusText.setText("SVIP" + vipStatusText.getText() + "：" + originTime);
                viewNowText.setText("立即查看");
            } else if (vipStatus == 3) {
                vipIcon.setVisibility(View.GONE);
                ViewTextUtils.setText(vipStatusText, R.array.expired_member);
                ViewTextUtils.setText(viewNowText, R.array.at_once_renew);
            }

            //开发者标识
            if (AppSessionHelper.getDeveloperStatus2() == 1) {
                developerIcon.setVisibility(View.VISIBLE);
            } else {
                developerIcon.setVisibility(View.GONE);
            }
            //用户名
            userNameText.setText(AppSessionHelper.getLoginUserName());

        } else {
            signNowText.setVisibility(View.VISIBLE);
            userInfoLayout.setVisibility(View.GONE);
            headIcon.setImageResource(R.drawable.weidenglu_touxiang);
            vipStatusText.setText("開通會員享VIP腳本體驗");
            ViewTextUtils.setText(viewNowText, R.array.at_once_open);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Environment check, contact us, update check and mode switch work without login. Every
        // other id is handled only for a logged-in user; otherwise LoginActivity opens.
        if (i == R.id.linear_environmental_testing) {
//      进入环境检测页面
            Postcard postcard = ARouter.getInstance().build("/app/check_run_activity");
            postcard.navigation();
        } else if (i == R.id.linear_contact_us) {
//        客服中心
            CommonWebViewActivity.start(getContext(), AppConfig.sHelpUrl, "客服中心");
        } else if (i == R.id.linear_detect_updates) {
//        检测更新
            String pkgName = getContext().getPackageName();
            int versionCode = AppInfoUtils.getVersionCode(getContext());
            Map<String, Object> params = PublicParamsUtil.getParams();
            params.put("packageName", pkgName);
            // The server compares this installed version code and package name. Its answer is
            // handled in onVersionInfo.
            params.put("versionNo", versionCode);
            ((MyPresenter) presenter).checkVersion(params);
        } else if (i == R.id.linear_check_mode) {
//            切换模式
            Postcard postcard = ARouter.getInstance().build("/user/CheckRunModeActivity");
            postcard.navigation();
        } else {
            if (AppSessionHelper.isLoggedIn()) {
                if (i == R.id.iv_setting) {
//          设置
                    Intent intent = new Intent(getContext(), SettingActivity.class);
                    startActivity(intent);
                } else if (i == R.id.iv_head_icon) {
//          头像点击
                    Intent intent = new Intent(getActivity(), PersonInfoActivity.class);
                    startActivity(intent);
                } else if (i == R.id.tv_view_now) {
//            立即查看按钮
                    startActivity(new Intent(getActivity(), VipCenterActivity.class));
                } else if (i == R.id.linear_developer_center) {
//            进入开发者中心
                    Postcard postcard = ARouter.getInstance().build("/developer/DeveloperCenterActivity");
                    postcard.navigation();
                } else if (i == R.id.linear_my_script) {
//            进入我的脚本
                    EventBus.getDefault().post(new GotoMyScriptEvent());
                } else if (i == R.id.linear_feedback) {
//            进入问题反馈页面
                    Intent intent = new Intent(getContext(), FeedbackActivity.class);
                    startActivity(intent);
                } else if (i == R.id.linear_card_exchange) {
//            跳转到会员兑换页面
                    Intent intent = new Intent(context, ExchangeActivity.class);
                    startActivity(intent);
                } else if (i == R.id.linear_points_mall) {
                    // Marking the flag is what keeps the badge hidden on later initView calls;
                    // hiding the view only affects the current screen.
                    AppSessionHelper.setPrivacyAccepted();
                    mallNewIcon.setVisibility(View.GONE);
                    IntegralMallActivity.start(context);
                } else if (i == R.id.linear_vip) {

                }
            } else {
//        未登录点击跳转到登录页面
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView, so a destroyed fragment stops receiving login,
        // logout and exchange events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public BasePresenter initPresenter() {
        // The base fragment stores this as presenter. Calls in this class cast it back to
        // MyPresenter, so the two methods must keep returning that type.
        return createPresenter();
    }

    public MyPresenter createPresenter() {
        return new MyPresenter();
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable t) {
        ToastUtils.show(getString(R.string.network_err));
        ALog.i(t.getMessage());
    }

    @Override
    public void onVersionInfo(DataObject<VersionInfoBean> dataObject) {
        // Status 1 means the request succeeded. An update exists only when content is present and
        // has a non-empty download URL; otherwise the user is told the app is current.
        if (dataObject.getStatus() == 1) {
            if (dataObject.getContent() != null && !TextUtils.isEmpty(dataObject.getContent().getDownloadUrl())) {//有版本更新
                VersionInfoBean str = dataObject.getContent();
                showUpdateDialog(getContext(), str);
            } else {
                ToastUtils.show("当前已是最新版本");
            }
        } else {
            ToastUtils.show(getString(R.string.network_err));
        }
    }

    @Override
    public void onUserInfo(DataObject<LoginBean> dataObject) {
        // A failed re-login leaves the session and views untouched. On success the response is
        // saved together with the password from shared preferences, then the header is redrawn.
        if (dataObject.getStatus() != 1) {
            return;
        }
        AppSessionHelper.saveLoginResponse(ArouterApplcation.getInstance(), dataObject, (String) SharedPrefsUtil.get(getContext(), "password", ""));
        updateLoginState();
    }

    @Override
    public void onIntegral(DataObject<IntegralBean> dataObject) {
        // Points show only when positive. For example, an amount of 120 displays "我的积分：120", while
        // 0 or a missing content hides the line.
        if (dataObject.getContent() != null && dataObject.getContent().getAmount() > 0) {
            integralText.setVisibility(View.VISIBLE);
            integralText.setText("我的积分：" + dataObject.getContent().getAmount());
        } else {
            integralText.setVisibility(View.GONE);
        }
    }

    private void showUpdateDialog(final Context context, final VersionInfoBean versionInfo) {
        // Returns early if an earlier dialog is still on screen, so repeated update-check taps do
        // not stack dialogs. A dismissed dialog is replaced by a new instance.
        if (!VersionUtils.isNull(updateDialog)) {
            if (updateDialog.getDialog() != null) {
                if (updateDialog.getDialog().isShowing()) {
                    return;
                }
            }
        }
        updateDialog = UpdateDownloadDialog.newInstance(versionInfo);
        updateDialog.setOnUpdateClickListener(new UpdateDownloadDialog.OnUpdateClickListener() {
            @Override
            public void onPositiveClick(View v) {
                // Disabling the button stops a second tap from starting a parallel download of the
                // same file.
                updateDialog.getUpdateButton().setClickable(false);
                // forceUpdateState is compared as the string "1", so the test holds whether the
                // getter yields a number or text. For a forced update the dialog stays open to
                // show progress; otherwise it closes and the download runs in the background.
                if (!TextUtils.equals("1", String.valueOf(versionInfo.getForceUpdateState()))) {
                    updateDialog.dismissAllowingStateLoss();
                    /*显示正在后台下载的提示*/
                    ToastUtils2.showTip(getContext(), "亲，APP在后台下载中哦~");
                }
                downloadApk(context, versionInfo);
            }

            @Override
            public void onNegativeClick(View v) {
                BmLogUtils.e(new Object[]{"autoUpdate", "onNegativeClick"});
                // Declining a forced update closes the dialog and finishes the host activity, so
                // the old version cannot be used. Declining an optional one only closes the
                // dialog.
                if (TextUtils.equals("1", String.valueOf(versionInfo.getForceUpdateState()))) {//强更
                    BmLogUtils.e(new Object[]{"autoUpdate", "equals"});
                    updateDialog.dismissAllowingStateLoss();
                    getActivity().finish();
                } else {
                    BmLogUtils.e(new Object[]{"autoUpdate", " ! equals"});
                    updateDialog.dismissAllowingStateLoss();
                }
            }
        });
        if (!updateDialog.isAdded()) {
            // The isAdded check guards against showing the same fragment instance twice, which
            // FragmentManager rejects.
            updateDialog.show(getChildFragmentManager(), "update");
        }
    }

    /**
     * 下载应用
     */
    private void downloadApk(Context context, VersionInfoBean versionInfo) {

        // Retries from the failure dialog come back through here, so the empty-URL check also
        // covers them.
        if (TextUtils.isEmpty(versionInfo.getDownloadUrl())) {
            ToastUtils2.show(context, "下载链接错误");
            return;
        }
        TCAgent.onEvent(context, "点击强更", "开始下载");
        // One notification helper and builder are shared by every progress callback of this
        // download. Id 1 is the notification updated during progress and cancelled on success or
        // failure.
        final NotificationHelper notificationHelper = new NotificationHelper(context);
        final Notification.Builder notificationBuilder = notificationHelper.createBuilder(AppConfig.sBrandName, "开始下载");
        DownloadManager.getInstance().download(versionInfo.getDownloadUrl(), new DownloadManager.DownloadListener() {
            @Override
            public void onProgress(long current, long total, int progress) {
                // Forced updates send progress through the handler to the dialog's bar and button.
                // Optional updates draw it on the notification instead.
                if (TextUtils.equals("1", String.valueOf(versionInfo.getForceUpdateState()))) {//强更
                    Message msg = Message.obtain();
                    msg.what = MSG_PROGRESS;
                    msg.obj = progress;
                    if (messageHandler != null) {
                        messageHandler.sendMessage(msg);
                    }
                } else {
                    // Byte counts are cast to int for the notification bar. For example, current
                    // 5,242,880 of total 10,485,760 shows the bar half full.
                    notificationBuilder.setProgress((int) total, (int) current, false);
                    notificationHelper.updateProgress(1, notificationBuilder);
                }

            }

            @Override
            public void onSuccess(File file) {
                TCAgent.onEvent(getContext(), "点击强更", "下载成功");
                // The dialog and the progress notification are removed before installing, because
                // the installer takes over the screen.
                updateDialog.dismissAllowingStateLoss();
                notificationHelper.cancelNotification(1);
                String filePath = file.getAbsolutePath();
                // chmod 644 makes the downloaded file readable by other apps such as the package
                // installer. An interrupt only restores the thread's interrupt flag, and the
                // process is destroyed in every case.
                String[] command = {"chmod", "644", filePath};
                ProcessBuilder builder = new ProcessBuilder(command);
                Process process = null;
                try {
                    process = builder.start();
                    process.waitFor();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } finally {
                    if (process != null) {
                        process.destroy();
                    }
                }
                //文件下载完成后去访问此文件
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Uri contentUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);
                } else {
                    contentUri = Uri.fromFile(file);
                }
                // This MIME type makes the system open the package installer for the file. The
                // read-permission flag lets the installer read the content URI.
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                context.startActivity(intent);
                Activity activity = getActivity();
                if (activity != null) {
                    // The host activity is finished after launching the installer. If the fragment
                    // is already detached, only the installer starts.
                    activity.finish();
                }
            }

            @Override
            public void onFailure(String msg) {
                BmLogUtils.e(new Object[]{"download", "onFailure " + msg});
                TCAgent.onEvent(context, "点击强更", "下载失败");
                // The notification is cleared before offering a retry, so a new download starts
                // with a fresh progress bar.
                notificationHelper.cancelNotification(1);
                postRetryDialog(context, versionInfo);
            }
        });
    }

    private void postRetryDialog(Context context, VersionInfoBean versionInfo) {
        // The failure callback may not run on the main thread, so the dialog is posted to the UI
        // thread. If the fragment is detached there is no activity, and no retry is offered.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> showRetryDialog(context, versionInfo));
        }
    }

    private void showRetryDialog(Context context, VersionInfoBean versionInfo) {
        CommonDialogFactory.createTitledWarningDialog(getContext(), "下载失败，是否重新下载？", "取消", "确定",
                (dialog, choice) -> onRetryChoice(context, versionInfo, dialog, choice)).show();
    }

    private void onRetryChoice(Context context, VersionInfoBean versionInfo, CommonDialog dialog, int choice) {
        // Only choice 3 starts downloadApk again with the same version info. Any other choice just
        // leaves the dialog, with no further action here.
        if (choice == 3) { //确定
            downloadApk(context, versionInfo);
        }
    }


    /**
     * 分发消息的Handler
     */
    static class MessageHandler extends Handler {

        /*MyFragment实例*/
        private MyFragment fragment;

        /**
         * The handler keeps the fragment it was created for and calls back into it from
         * handleMessage.
         */
        private MessageHandler(MyFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            // Each message type reaches a different target: toasts go through the fragment's
            // activity, and progress values go to the update dialog.
            switch (msg.what) {
                case MSG_TOAST:
                    String str = (String) msg.obj;
                    ToastUtils2.show(fragment.getActivity(), str);
                    break;
                case MSG_PROGRESS:
                    //更新弹窗上的下载进度
                    fragment.setDownloadProgress(msg.obj);
                    break;
            }
        }
    }

    /**
     * 设置下载进度
     */
    private void setDownloadProgress(Object object) {
        //防止空指针
        if (object == null || updateDialog == null || updateDialog.getUpdateButton() == null || updateDialog.getProgressBar() == null) {
            // Progress can arrive after the dialog is gone or before its views exist. In that case
            // the value is dropped instead of being drawn.
            return;
        }
        // msg.obj holds the int progress boxed by onProgress. For example, 42 sets the bar to 42
        // and the button text to "42%".
        int a = (int) object;
        updateDialog.getProgressBar().setProgress(a);
        updateDialog.getUpdateButton().setText(a + "%");
    }

    private void showEnvironmentMode(String mode) {
        String modeCh = "ROOT环境";
        // mode must not be null, since equals is called on it. "sandbox" and "wza" get their own
        // labels, and any other value falls back to the ROOT label.
        if (mode.equals("sandbox")) {
            modeCh = "沙盒环境";
        } else if (mode.equals("wza")) {
            modeCh = "无障碍环境";
        }
        modeText.setText(modeCh);
    }
}
