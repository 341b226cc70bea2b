/*
 * Shows a launch page for the app named by the "apk_packageName" intent extra and starts that app
 * inside the virtual core when the start button is pressed. initView reads the extras, fills in
 * the name, icon and cached MOD id, and wires every listener. The start path runs
 * startScriptLaunch and then runShaheAndScript2. When a config file on external storage reads
 * "开启", a screen capture server check can start a service instead of launching. The chosen
 * resolution goes to AppApi and a per-package network flag goes to the static netStatusByPackage.
 * The permission helpers share one confirm dialog whose negative button launches the app anyway.
 */
package com.lanberix.assistant.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.arouter.log.ALog;
import com.lanberix.assistant.R;
import com.lanberix.assistant.base.VActivity;
import com.lanberix.assistant.sandbox.utils.FloatingBallPermissionChecker;
import com.lanberix.assistant.sandbox.utils.SandboxPermissionChecker;
import com.lanberix.assistant.sandbox.util.SandboxLauncher;
import com.fennonor.home.activity.adv.BaseAdvActivity;
import com.fennonor.home.activity.adv.ShaheDefaultOpenActivity;
import com.fennonor.utils.ShaheAppCache;
import com.fennonor.data.ResultCallback;
import com.lanberix.assistant.widget.banner.Banner;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.shahe.client.core.VirtualCore;
import com.tendcloud.tenddata.TCAgent;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.activity.home.loadingScript;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;
import com.zaldetec.kaifaban.guagua.guagua;
import com.zaldetec.kaifaban.guagua.shotscreen.ScreenShotUtil;
import com.drasalia.basecommonlib.image.ImageLoader2;
import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.api.AppApi;
import com.drasalia.basecommonlib.dialog.ConfirmDialog;
import com.drasalia.basecommonlib.utils.AppLifecycle;
import com.drasalia.basecommonlib.utils.BitmapUtil;
import com.drasalia.basecommonlib.utils.BmNetWorkUtils;
import com.drasalia.basecommonlib.utils.SharedPrefsUtil;
import com.drasalia.basecommonlib.utils.StatusBarHelper;
import com.drasalia.basecommonlib.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The overlay, sandbox and floating-ball checks route their refusal through
 * showFloatingBallDialog, and launchAppWithTrack is the common exit from each of them.
 */
public class ShaheAppStartActivity extends VActivity {

    @BindView(R.id.appIcon)
    ImageView appIcon;
    @BindView(R.id.appNme)
    TextView appNme;
    @BindView(R.id.appHint)
    TextView appHint;
    @BindView(R.id.backIcon)
    ImageView backIcon;
    @BindView(R.id.shareIcon)
    ImageView shareIcon;
    @BindView(R.id.mod_type)
    TextView modType;
    @BindView(R.id.phoneType)
    TextView phoneType;
    @BindView(R.id.adv_img)
    Banner advImg;
    @BindView(R.id.advLayout)
    FrameLayout advLayout;
    @BindView(R.id.btn_starup)
    Button btnStarup;
    @BindView(R.id.phoneLayout)
    LinearLayout phoneLayout;
    @BindView(R.id.locallayout)
    LinearLayout locallayout;
    @BindView(R.id.install_layout)
    LinearLayout install_layout;
    @BindView(R.id.modify_type)
    TextView modifyType;
    @BindView(R.id.installlocalClick)
    TextView installlocalClick;
    @BindView(R.id.feedback)
    TextView feedBack;
    @BindView(R.id.rl_appDetail_modify_feature)
    RelativeLayout rlAppDetailModifyFeature;
    @BindView(R.id.tv_modify_feature_text)
    TextView tvModifyFeatureText;
    @BindView(R.id.iv_modify_feature_spread)
    ImageView ivModifyFeatureSpread;
    @BindView(R.id.iv_modify_feature_shrinkUp)
    ImageView ivModifyFeatureShrinkUp;
    @BindView(R.id.rl_appDetail_modify_feature2)
    RelativeLayout rlAppDetailModifyFeature2;
    @BindView(R.id.tv_versionCode)
    TextView tv_versionCode;
    /**
     * This id is taken from com.torvenix.shahe.R, not from this app's R.
     */
    @BindView(com.torvenix.shahe.R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_modify_feature_text2)
    TextView tv_modify_feature_text2;
    @BindView(R.id.tv_update_google)
    TextView tv_update_google;
    @BindView(R.id.tv_google_content)
    TextView tv_google_content;



    @BindView(R.id.iv_modify_feature_spread2)
    ImageView iv_modify_feature_spread2;
    @BindView(R.id.iv_modify_feature_shrinkUp2)
    ImageView iv_modify_feature_shrinkUp2;
    @BindView(R.id.cb_net_status)
    CheckBox cb_net_status;
    @BindView(R.id.rl_need_google)
    RelativeLayout rl_need_google;
    @BindView(R.id.rg_fenbianlu)
    RadioGroup rg_fenbianlu;

    /**
     * modId stays null when the cache has no id or holds "-1000", and a null modId makes the share
     * click do nothing.
     */
    private String packageName, appName, modId;
    /**
     * Both expanded flags start false, so the first click on each feature row expands its text.
     */
    private boolean pendingFlag, modFeatureExpanded,contentExpanded;
    public static final int DEFAULT_MODE = 1;  // 默认模式
    public static final int ALTERNATE_MODE = 2;
    /**
     * Passed unchanged to BaseAdvActivity.launchApp; this class only ever assigns it DEFAULT_MODE.
     */
    private  int launchMode = DEFAULT_MODE;
    // 分辨率切换选项  0默认  1720p  2 1080p
    private int fenbianluType = 0;
    /**
     * Registers with AppLifecycle here and unregisters in onDestroy, so the two calls stay paired.
     */
    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLifecycle.getInstance().add(this);
        super.onCreate(savedInstanceState);
        // Pushes 0 to AppApi on every creation, before any radio button has been chosen on this
        // page.
        fenbianluType = 0;
        AppApi.setShaheFenbianLvType(fenbianluType);
        StatusBarHelper.setColor(this, -1, 0);

        // Only when the config file's text equals "开启" is the capture server queried; a state of
        // exactly 5 starts ScreenShotUtil's service with this activity, and any other state does
        // nothing here.
        if (MyFileHoop.readFile(Ones.sdFilePath +"/工程文件/用户配置/双开免权限.pz").equals("开启")){
            guagua g = new guagua();
            int serverState = g.checkScreencapServer();
            if (serverState == 5) {
                ScreenShotUtil.startService(ShaheAppStartActivity.this, true, 3);
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_virtual_startup;
    }

    @Override
    public String getPageName() {
        return "MOD管理器-启动页";
    }

    @Override
    public void initView() {
        // packageName must be read first, because the cache lookup, the name and icon block, and
        // the later launch all use it.
        packageName = getIntent().getStringExtra("apk_packageName");
        scriptGameName = getIntent().getStringExtra("scriptGameName");
        ALog.i("脚本运行   getIntent().getStringEx scriptGameName =" + scriptGameName);

        String shaheAppId = ShaheAppCache.getCachedAppId(packageName);

        // "-1000" counts as no MOD, the same as null, so the share, hint and feedback views are
        // hidden and placeholder text is shown.
        if (shaheAppId != null && !TextUtils.equals(shaheAppId, "-1000")) {
            this.modId = shaheAppId;
        } else {
            shareIcon.setVisibility(View.GONE);
            appHint.setVisibility(View.GONE);
            modType.setText("暂无MOD，敬请期待！");
            feedBack.setVisibility(View.GONE);
        }

        // The name and icon are filled in only when a package name arrived; with an empty one the
        // layout's defaults remain.
        if (!TextUtils.isEmpty(packageName)) {
            appName = getIntent().getStringExtra("apk_name");
            appNme.setText(appName);


            // The icon bytes are decoded to a Bitmap and re-encoded with BitmapUtil.toByteArray
            // for ImageLoader2. A missing extra or undecodable bytes throws inside this try, and
            // appIcon keeps whatever the layout gave it.
            try {
                byte[] bis = getIntent().getByteArrayExtra("gameIcon");
                Bitmap bmps = BitmapFactory.decodeByteArray(bis, 0, bis.length);
                ImageLoader2.loadImage(getContext(), BitmapUtil.toByteArray(bmps), appIcon);
                Log.i("TAG",bmps.toString());

            } catch (Exception e1) {
                e1.printStackTrace();
                Bitmap bmps = BitmapFactory.decodeResource(this.getResources(), R.drawable.default_icon);
            }
        }
        m();
        initListeners();
        // Stores the MOD id under "shaheAppId" in shared preferences, which may be null when no id
        // was found.
        SharedPrefsUtil.putValue(this, "shaheAppId", modId);

    }
    /**
     * One-shot switch: while true, the next checkbox change is swallowed and the flag is cleared
     * instead of recording the value.
     */
    boolean suppressNetCallback = false;
    @SuppressLint("CheckResult")
    private void initListeners() {

        // Maps the three radio ids to 0, 1 and 2 and pushes the value to AppApi at once; any other
        // id leaves fenbianluType unchanged.
        rg_fenbianlu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_fenbianlu_default:
                        fenbianluType = 0;
                        AppApi.setShaheFenbianLvType(fenbianluType); //  分辨率切换选项  0默认  1720p  2 1080p
                        break;

                    case R.id.rb_fenbianlu_720:
                        fenbianluType = 1;
                        AppApi.setShaheFenbianLvType(fenbianluType); //  分辨率切换选项  0默认  1720p  2 1080p
                        break;

                    case R.id.rb_fenbianlu_1080:
                        fenbianluType = 2;
                        AppApi.setShaheFenbianLvType(fenbianluType); //  分辨率切换选项  0默认  1720p  2 1080p
                        ALog.i("tagLewan", "onCheckedChanged: fenbianluType=" + fenbianluType);

                        break;

                }
            }
        });
        backIcon.setOnClickListener(v -> finish());
        // network status change
        cb_net_status.setOnCheckedChangeListener((button, checked) -> {

            if (suppressNetCallback) {
                // 重置标志位
                suppressNetCallback = false;
            } else {
                // Keyed by this page's package, so each app keeps its own last checkbox state, and
                // a later change overwrites the earlier one.
                netStatusByPackage.put(packageName, checked);
            }
        });

        // throttleFirst lets the first click in each 2-second window through and drops the rest,
        // which guards against double taps.
        RxView.clicks(shareIcon)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (modId != null) {
                        TCAgent.onEvent(getActivity(), getPageName() + " 分享", appName);
                        checkNetworkAndLoad();
                    }
                });

        // The SandboxLauncher.canLaunch check must pass before anything starts; otherwise the
        // click is ignored.
        RxView.clicks(btnStarup)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (!SandboxLauncher.canLaunch(ShaheAppStartActivity.this)) return;
                    Log.i("TAGlaunchAppNoAd","launchAppNoAd:222");
                    startScriptLaunch(packageName);


                });

        // Toggles between 3 lines and Integer.MAX_VALUE lines, swaps the spread and shrink icons,
        // and switches the label, with the flag flipped in both branches.
        RxView.clicks(rlAppDetailModifyFeature)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (modFeatureExpanded) {
                        modFeatureExpanded = !modFeatureExpanded;
                        modType.setMaxLines(3);
                        modType.requestLayout();
                        ivModifyFeatureShrinkUp.setVisibility(View.GONE);
                        ivModifyFeatureSpread.setVisibility(View.VISIBLE);
                        tvModifyFeatureText.setText(getContext().getString(R.string.open));
                    } else {
                        modFeatureExpanded = !modFeatureExpanded;
                        modType.setMaxLines(Integer.MAX_VALUE);
                        modType.requestLayout();
                        ivModifyFeatureShrinkUp.setVisibility(View.VISIBLE);
                        ivModifyFeatureSpread.setVisibility(View.GONE);
                        tvModifyFeatureText.setText(getContext().getString(R.string.packup));
                    }
                });

        // Same toggle for tv_content, except that the collapsed label is a literal string instead
        // of a resource.
        RxView.clicks(rlAppDetailModifyFeature2)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (contentExpanded) {
                        contentExpanded = !contentExpanded;
                        tv_content.setMaxLines(3);
                        tv_content.requestLayout();
                        iv_modify_feature_shrinkUp2.setVisibility(View.GONE);
                        iv_modify_feature_spread2.setVisibility(View.VISIBLE);
                        tv_modify_feature_text2.setText("显示全部");
                    } else {
                        contentExpanded =  !contentExpanded;
                        tv_content.setMaxLines(Integer.MAX_VALUE);
                        tv_content.requestLayout();
                        iv_modify_feature_shrinkUp2.setVisibility(View.VISIBLE);
                        iv_modify_feature_spread2.setVisibility(View.GONE);
                        tv_modify_feature_text2.setText(getContext().getString(R.string.packup));
                    }
                });
    }

    /**
     * Static, so the map is shared by every instance of this page and keeps its entries after a
     * page is destroyed.
     */
    public static Map<String, Boolean> netStatusByPackage = new HashMap<>();

    /**
     * Offline, it only shows a toast and returns; online, it shows the loading dialog and does
     * nothing further here.
     */
    private void checkNetworkAndLoad() {
        if (!BmNetWorkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(getContext(), getString(R.string.network_err));
            return;
        }
        showLoadingDialog(this.context.getString(R.string.loading));
    }

    private void m() {

    }

    @Override
    public void onDestroy() {
        AppLifecycle.getInstance().remove(this);
        // Releases the banner before super.onDestroy, and the null check covers the view field
        // being cleared by unbinding.
        if (advImg != null) advImg.release();
        super.onDestroy();
    }

    /**
     * 检查悬浮窗权限
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean checkOverlayPermission() {
        // Settings.canDrawOverlays needs API 23, hence @RequiresApi(M). Without the grant it
        // returns false at once, and the dialog decides between opening settings and launching
        // anyway.
        if (!Settings.canDrawOverlays(this)) {
            showFloatingBallDialog(o -> requestOverlayPermission(o));
            return false;
        }
        return true;
    }

    private void requestOverlayPermission(Object o) {
        // The "package:" URI points the overlay settings screen at this app, and the result comes
        // back under request code 10.
        Intent intent = new Intent(
                "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                Uri.parse("package:" + getPackageName())
        );
        startActivityForResult(intent, 10);
    }

    /**
     * When the grant is present it launches straight away; otherwise the dialog's positive button
     * asks SandboxPermissionChecker to request it.
     */
    public void ensureSandboxPermission() {
            if (SandboxPermissionChecker.isGranted(this)) {
                launchAppWithTrack();
            } else {
                showFloatingBallDialog(this::openSandboxPermissionSettings);
            }
    }

    private void openSandboxPermissionSettings(Object o) {
        SandboxPermissionChecker.request(this);
    }

    /**
     * Same sandbox check as ensureSandboxPermission, but the positive button opens a fixed
     * package's launcher instead of the permission request.
     */
    private void ensureSecondaryPermission() {
        if (SandboxPermissionChecker.isGranted(this)) {
            launchAppWithTrack();
        } else {
            showFloatingBallDialog(this::openSecureAppLauncher);
        }

    }


    /**
     * Any exception from starting that package's launch intent falls back to this app's details
     * screen in system settings.
     */
    private void openSecureAppLauncher(Object o) {
        try {
            startActivity(getPackageManager().getLaunchIntentForPackage("com.iqoo.secure"));
        } catch (Exception e) {
            openAppDetailsSettings();
        }
    }

    private void openAppDetailsSettings() {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From API 9 it uses the application details action with a package URI; at or below 8
            // it targets the legacy InstalledAppDetails component. A failure to start is
            // swallowed.
            if (Build.VERSION.SDK_INT >= 9) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
            }
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Same granted-or-dialog pattern, using FloatingBallPermissionChecker.
     */
    public void ensureFloatingBallPermission() {
            if (FloatingBallPermissionChecker.isGranted(this)) {
                launchAppWithTrack();
            } else {
                showFloatingBallDialog(this::openFloatingBallPermissionSettings);
            }
    }

    private void openFloatingBallPermissionSettings(Object o) {
        FloatingBallPermissionChecker.request(this);
    }

    private void launchAppWithTrack() {
        // An empty package name makes this a no-op, so no launch and no analytics event happen.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        startScriptLaunch(packageName);
        // The event is sent even when startScriptLaunch only started the capture service rather
        // than the app.
        TCAgent.onEvent(getActivity(), getPageName() + " 启动", appName);
    }

    /**
     * The negative button launches the app and the positive button hands "" to the callback; both
     * dismiss the dialog afterwards.
     */
    private void showConfirmDialog(String confirm, ResultCallback callback) {
        ConfirmDialog dialog = new ConfirmDialog(this, true, confirm);
        dialog.show();
        dialog.getNegativeButton().setOnClickListener(v -> {
            launchAppWithTrack();
            dialog.dismiss();
        });
        dialog.getPositiveButton().setOnClickListener(v -> {
            callback.onResult("");
            dialog.dismiss();
        });
    }

    /**
     * Same button behavior as showConfirmDialog, but with a fixed message.
     */
    private void showFloatingBallDialog(ResultCallback callback) {
        ConfirmDialog dialog = new ConfirmDialog(this, true, "您还未开启八门神器悬浮球权限，为了更好的MOD管理器使用体验，请确认开启");
        dialog.show();
        dialog.getNegativeButton().setOnClickListener(v -> {
            launchAppWithTrack();
            dialog.dismiss();
        });
        dialog.getPositiveButton().setOnClickListener(v -> {
            callback.onResult("");
            dialog.dismiss();
        });
    }

    private String launchPackage;

    /**
     * Taken from the "scriptGameName" extra in initView and passed on to loadingScript.gameLoading
     * when launching.
     */
    private   String scriptGameName;

    private void startScriptLaunch(String packageName) {
        this.launchPackage = packageName;
        // With the config on, a capture state of 0 starts the service through Ones.activity and
        // skips launching on this click, while any other state launches. With the config off it
        // always launches.
        if (MyFileHoop.readFile(Ones.sdFilePath +"/工程文件/用户配置/双开免权限.pz").equals("开启")){
            guagua g = new guagua();
            int serverState = g.checkScreencapServer();
            if (serverState == 0) {
                ScreenShotUtil.startService(Ones.activity, true,5);
            }else {
                TCAgent.onEvent(this, "沙盒启动页面-点击沙盒启动","点击沙盒启动");
                runShaheAndScript2(this.launchPackage);
            }

        }else {
            TCAgent.onEvent(this, "沙盒启动页面-点击沙盒启动","点击沙盒启动");
            runShaheAndScript2(this.launchPackage);
        }
    }

    private void runShaheAndScript2(String packageName) {
        // Both floating windows are removed and their statics cleared before launching, so no
        // stale window or params remain from an earlier session.
        FloatingShow.removeSmallWindow(this); // 移除悬浮球
        FloatingShow.removeBigWindow(this);
        FloatingShow.bigWindow = null;
        FloatingShow.smallWindowParams = null;
        // When AppConfig.shouldResetCore is set, every app in the virtual core is killed before
        // the new launch.
        if (AppConfig.shouldResetCore) {
            VirtualCore.get().killAllApps();
        }
        ALog.i("脚本运行  runShaheAndScript() scriptGameName ="+scriptGameName);
        loadingScript.gameLoading(false, appName, scriptGameName, packageName);
        // Launches with 0, 0, ShaheDefaultOpenActivity, no extra data and the current launchMode.
        BaseAdvActivity.launchApp(ShaheAppStartActivity.this, packageName, 0, 0,
                ShaheDefaultOpenActivity.class, null, this.launchMode);
        ALog.i("TAGlaunchAppNoAd","launchAppNoAd: packageName="+packageName);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the media projection request code is forwarded to ScreenShotUtil; every other code,
        // including 10, reaches only super.
        if (requestCode == ScreenShotUtil.REQUEST_MEDIA_PROJECTION) {
            ScreenShotUtil.activityResult(this, requestCode, resultCode, data);
            ALog.i("TAGlaunchAppNoAd","截屏权限ok");
            return;

        }

    }


}
