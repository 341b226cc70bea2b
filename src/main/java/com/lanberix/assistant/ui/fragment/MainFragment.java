/*
 * Drives the home screen: initViews wires clicks, creates the presenter and handler, shows cached
 * game and banner JSON, then asks the presenter for local games, home data, user info, a version
 * check and login-dependent gift or sign-in data. Results return through the MainContract.View
 * callbacks, which fill the game grid and banner, show update, gift and sign-in dialogs, and may
 * schedule a delayed restore of a backed-up script. Update downloads report progress through
 * MainHandler and are checked against the installed app's signatures before install. EventBus
 * subscribers handle login, logout, profile and page-jump events until onDestroy unregisters them
 * and clears queued handler work.
 */
package com.lanberix.assistant.ui.fragment;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.arouter.log.ALog;
import com.google.gson.reflect.TypeToken;
import com.lanberix.assistant.R;
import com.lanberix.assistant.adapter.CyclePagerAdapter;
import com.lanberix.assistant.adapter.LocalScriptAdapter;
import com.lanberix.assistant.adapter.base.BaseRecyclerAdapter;
import com.lanberix.assistant.mvp.contract.MainContract;
import com.lanberix.assistant.mvp.presenter.MainPresenter;
import com.lanberix.assistant.sandbox.util.SandboxLauncher;
import com.lanberix.assistant.ui.activity.ApplicationSearchActivity;
import com.lanberix.assistant.ui.activity.GameScriptListActivity;
import com.lanberix.assistant.ui.activity.HelpActivity;
import com.lanberix.assistant.ui.activity.MainActivity;
import com.lanberix.assistant.ui.activity.OneStartUpActivity;
import com.lanberix.assistant.ui.fragment.base.SyvimexFragment;
import com.lanberix.assistant.widget.banner.BannerClickListener;
import com.mobgi.common.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tendcloud.tenddata.TCAgent;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.Util;
import com.zaldetec.kaifaban.guagua.activity.ScriptMarketActivity;
import com.zaldetec.kaifaban.guagua.activity.ScriptMarketAndGameActivity;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;
import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.api.AppApi;
import com.drasalia.basecommonlib.bean.BannerBean;
import com.drasalia.basecommonlib.bean.GivingRecordsBean;
import com.drasalia.basecommonlib.bean.IntegralMemberBean;
import com.drasalia.basecommonlib.bean.SignInRewardDetailBean;
import com.drasalia.basecommonlib.bean.SingleKeyBean;
import com.drasalia.basecommonlib.bean.VersionInfoBean;
import com.drasalia.basecommonlib.dialog.CommonDialog;
import com.drasalia.basecommonlib.dialog.DialogHelper;
import com.drasalia.basecommonlib.dialog.DialogManager;
import com.drasalia.basecommonlib.dialog.GiveAwayIntegralDialog;
import com.drasalia.basecommonlib.dialog.GiveAwayVipDialog;
import com.drasalia.basecommonlib.dialog.UpdateDownloadDialog;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.entity.UpdateInfo;
import com.drasalia.basecommonlib.event.ExchangeEvent;
import com.drasalia.basecommonlib.event.ExitAppEvent;
import com.drasalia.basecommonlib.event.GotoPageEvent;
import com.drasalia.basecommonlib.event.LoginCompleteEvent;
import com.drasalia.basecommonlib.event.ReleaseModeEvent;
import com.drasalia.basecommonlib.image.ImageLoader2;
import com.drasalia.basecommonlib.utils.AppUtils;
import com.drasalia.basecommonlib.utils.BmLogUtils;
import com.drasalia.basecommonlib.utils.CodecUtils;
import com.drasalia.basecommonlib.utils.DateUtils;
import com.drasalia.basecommonlib.utils.JsonUtils;
import com.drasalia.basecommonlib.utils.MapUtils;
import com.drasalia.basecommonlib.utils.ObjectUtils;
import com.drasalia.basecommonlib.utils.SpUtils;
import com.drasalia.basecommonlib.utils.StringUtils;
import com.drasalia.basecommonlib.utils.ToastUtils;
import com.drasalia.basecommonlib.utils.UserHelper;
import com.drasalia.basecommonlib.utils.ViewUtils;
import com.drasalia.basecommonlib.widget.banner.cyclebanner.CyclePageTransformer;
import com.drasalia.basecommonlib.widget.banner.cyclebanner.CycleViewPager;
import com.drasalia.usercenter.ui.LoginActivity;
import com.drasalia.usercenter.ui.VipCenterActivity;
import com.drasalia.usercenter.utils.DownloadManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class MainFragment extends SyvimexFragment implements View.OnClickListener, MainContract.View,
        BannerClickListener {

    /**
     * what code for download progress; msg.obj carries the percentage as an Integer, which
     * updateProgress unboxes.
     */
    private static final int MSG_PROGRESS = 1001;
    /**
     * what code for a toast; msg.obj must be the String to show.
     */
    private static final int MSG_TOAST = 3;

    /**
     * Backing list for localScriptAdapter and the source for item-click positions, so it must be
     * created before initRecyclerViews builds the adapter and must be refilled in step with it.
     */
    private List<AppItemBean> appItems;      // 本地已匹配的游戏列表
    private NestedScrollView nestedScrollView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView localScriptRecyclerView, mainRecyclerView;
    private TextView noMatchedDataText;
    private LocalScriptAdapter localScriptAdapter;        // 本地已匹配的游戏列表
    private CycleViewPager bannerViewPager;                   // banner
    private CyclePagerAdapter bannerAdapter;
    private List<BannerBean> bannerList = new ArrayList<>();
    private ImageView woolNewIcon, integralNewIcon;
    private ImageView avatarImage;

    private MainHandler handler;
    private UpdateDownloadDialog updateDialog;
    /**
     * Set both by a game-grid click and by restoreRunningScript; launchPendingScript consumes it
     * and resets it to null, so each value triggers at most one launch.
     */
    private AppItemBean selectedApp;  // 记录进入游戏的点击游戏

    private MainPresenter presenter;

    /**
     * Routes progress and toast messages to the fragment on the looper of the thread that created
     * it, which is the thread running initViews or onAppsLoaded.
     */
    static class MainHandler extends Handler {
        private MainFragment fragment;

        private MainHandler(MainFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    fragment.updateProgress(msg.obj);
                    break;
                case MSG_TOAST:
                    String content = (String) msg.obj;
                    ToastUtils.showToast(fragment.getActivity(), content);
                default:
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        // Pairs each text view id with the array resource at the same index, so both arrays must
        // stay the same length and order.
        ViewUtils.bindTexts(rootView, new int[]{R.id.tv_script_market, R.id.tv_wool_column, R.id.tv_promote, R.id.tv_game_and_script, R.id.tv_help, R.id.tv_search},
                new int[]{R.array.script_market, R.array.wool, R.array.promote, R.array.game_and_script, R.array.help, R.array.search});
        nestedScrollView = rootView.findViewById(R.id.nsv);
        avatarImage = rootView.findViewById(R.id.iv_avater);
        refreshLayout = rootView.findViewById(R.id.modRefreshLayout);
        mainRecyclerView = rootView.findViewById(R.id.mainRecyclerView);
        noMatchedDataText = rootView.findViewById(R.id.ll_no_matched_data);
        woolNewIcon = rootView.findViewById(R.id.iv_wool_new);
        integralNewIcon = rootView.findViewById(R.id.iv_integral_new);
        rootView.findViewById(R.id.ll_find).setOnClickListener(this);
        rootView.findViewById(R.id.iv_make).setOnClickListener(this);
        rootView.findViewById(R.id.ll_my_game).setOnClickListener(this);
        rootView.findViewById(R.id.main_home_allscript).setOnClickListener(this);
        rootView.findViewById(R.id.main_wool_column).setOnClickListener(this);
        rootView.findViewById(R.id.main_home_promote).setOnClickListener(this);
        rootView.findViewById(R.id.main_home_help).setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        noMatchedDataText.setOnClickListener(this);

        // The presenter is attached before any load call below so its callbacks have a view to
        // report to.
        presenter = new MainPresenter();
        presenter.attachView(this);
        handler = new MainHandler(this);
        // Must exist before initRecyclerViews, which hands this list to LocalScriptAdapter and may
        // call onAppsLoaded with cached data that clears and refills it.
        appItems = new ArrayList<>();

        // The "new" badges show until AppApi records that the matching entry was opened; onClick
        // hides them and records it.
        if (!AppApi.isFirstOpenWool()) {
            woolNewIcon.setVisibility(View.VISIBLE);
        }
        if (!AppApi.isFirstIntegralWool()) {
            integralNewIcon.setVisibility(View.VISIBLE);
        }

        // Runs before initRecyclerViews because that method configures localScriptRecyclerView,
        // which is looked up here, and may call loadBanners on the pager set up here.
        initLocalScriptAndBanner();

        initRecyclerViews();
        // Shows the "matching" text while loadLocalGames runs; onAppsLoaded replaces or hides it.
        noMatchedDataText.setText(getResources().getString(R.string.is_matcheding_local_game));

        presenter.loadLocalGames(null);

        presenter.loadHomeData();

        presenter.loadUserInfo();

        requestVersionInfo();

        loadUserAvatar();

        // Resetting the hint flag here means that, when logged in, checkGivingHint below always
        // finds it false and requests type-1 giving records on each initialization.
        AppApi.saveGivingHint(false);

        AppConfig.isEmulator = Util.isEmulator();
        // Logged-in users get the giving-hint check and sign-in reward request; logged-out users
        // only get the existence check, which fetchGivingRecords skips on an emulator.
        if (AppApi.isLogin()) {
            checkGivingHint();
            presenter.fetchSignInReward(MapUtils.createParams());
        } else {
            fetchGivingRecords();
        }
    }


    @Override
    protected void initData() {

    }

    /**
     * Only finds the local-games list here; its layout and adapter are set in initRecyclerViews.
     */
    private void initLocalScriptAndBanner() {
        localScriptRecyclerView = rootView.findViewById(R.id.localScriptRecyclerView);

        bannerViewPager = rootView.findViewById(R.id.banner);
        // bannerList is the list handed to the adapter, which is why loadBanners clears and
        // refills this same list instead of replacing it.
        bannerAdapter = new CyclePagerAdapter(getContext(), bannerList);
        bannerAdapter.setOnBannerClickListener(this);
        bannerViewPager.setAdapter(bannerAdapter);

        bannerViewPager.setAutoScroll(false);//禁止自动轮播
    }

    private void initRecyclerViews() {
        // 初始化刷新
        refreshLayout.b(false);
        refreshLayout.l(false);

        // 初始化脚本列表
        mainRecyclerView.setHasFixedSize(false);
        mainRecyclerView.setNestedScrollingEnabled(false);
        // Both grids use three columns; the value 3 is also passed to LocalScriptAdapter below.
        mainRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        refreshLayout.a((com.scwang.smartrefresh.layout.b.d) layout -> onRefresh(layout));

        // 初始化本地已匹配游戏列表
        localScriptRecyclerView.setHasFixedSize(false);
        localScriptRecyclerView.setNestedScrollingEnabled(false);
        localScriptRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        localScriptAdapter = new LocalScriptAdapter(getActivity(), appItems, 3);
        localScriptAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                // The position indexes appItems, which onAppsLoaded keeps identical to the list
                // given to the adapter.
                selectedApp = appItems.get(position);
                TCAgent.onEvent(context, "首页MainFragment", "游戏item点击");
                // When the app has no scripts (getScriptNum not above 0) its local icon is passed;
                // otherwise null is passed in that slot.
                GameScriptListActivity.launcher.launch(appContext, selectedApp.getId(), StringUtils.getSafeString(selectedApp.getName()), selectedApp.getPackageName(),
                        selectedApp.getScriptNum() > 0 ? null : selectedApp.getLocalIcon(), null, "首页");
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                // Returning true consumes long presses so nothing else handles them.
                return true;
            }
        });
        localScriptRecyclerView.setAdapter(localScriptAdapter);
        // Cached game and banner JSON are rendered immediately so the screen is filled before the
        // network results arrive and overwrite them.
        String homeAppsJson = AppApi.getHomeDataJson();
        if (!TextUtils.isEmpty(homeAppsJson)) {
            onAppsLoaded(JsonUtils.fromJson(homeAppsJson, new TypeToken<List<AppItemBean>>() {
            }.getType()));
        }
        String homeBannerJson = AppApi.getHomeBannerJson();
        if (!TextUtils.isEmpty(homeBannerJson)) {
            loadBanners(homeBannerJson);
        }

    }

    /**
     * 刷新数据
     */
    private void onRefresh(com.scwang.smartrefresh.layout.a.j refreshLayout) {

        // Pull-to-refresh reloads only local games and home data, not user info, version or reward
        // data.
        presenter.loadLocalGames(null);
        presenter.loadHomeData();
    }

    @Override
    public void onDestroyView() {
        // Dialogs tracked by DialogManager are closed before the view goes away so none outlive
        // it.
        DialogManager.dismissAll();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes every queued message and runnable, including the delayed restore posted by
        // onAppsLoaded and any pending progress updates.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void showLoading() {
        showLoadingDialog("请稍等");
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Subscriptions converted with this are disposed when the fragment reaches ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onAppsLoaded(List<AppItemBean> apps) {
        // Hides the loading dialog on both paths, including the empty-list return below.
        hideLoading();

        ((MainActivity) context).setAppItems(apps);

        // With null or no apps the text is enabled again so tapping it (ll_no_matched_data in
        // onClick) retries loadLocalGames; the grid and appItems keep their old contents but the
        // grid is hidden.
        if (apps == null || apps.isEmpty()) {
            noMatchedDataText.setText(getResources().getString(R.string.no_matched_local_game));
            noMatchedDataText.setVisibility(View.VISIBLE);
            noMatchedDataText.setEnabled(true);
            rootView.findViewById(R.id.localScriptRecyclerView).setVisibility(View.GONE);
            refreshLayout.c();
            return;
        }

        noMatchedDataText.setVisibility(View.GONE);
        rootView.findViewById(R.id.localScriptRecyclerView).setVisibility(View.VISIBLE);
        // appItems is refilled in place, not reassigned, because the adapter and click listener
        // hold this same list object.
        appItems.clear();
        appItems.addAll(apps);
        localScriptAdapter.setDatasAndNotify(apps);

        refreshLayout.c();

        // When no script is running, a non-empty backup file means a script should be resumed; the
        // restore is delayed by 10 * 1000 = 10000 ms.
        if (!AppConfig.isScriptRunning) {   // 没有正在运行的脚本
            String content = MyFileHoop.readFile(Ones.scriptRootPath + "/工程文件/运行备份.pz");
            if (!TextUtils.isEmpty(content)) {
                // The handler is recreated if absent so the delayed post has a target.
                if (handler == null)
                    handler = new MainHandler(this);
                handler.postDelayed(() -> {
                    restoreRunningScript(content);
                }, 10 * 1000);
            }
        }
    }

    /**
     * Expects the backup content as three "="-separated fields: app name, package name and script
     * title; for "name=pkg=title" parts[0] is "name", parts[1] "pkg" and parts[2] "title".
     */
    private void restoreRunningScript(String content) {
        String[] parts = content.split("=");
        Ones.appName = parts[0];
        Ones.packageName = parts[1];
        Ones.scriptTitle = parts[2];
        // Sets the global run state before launchPendingScript uses the AppItemBean built from the
        // same fields.
        Ones.scriptRunStart = true;
        selectedApp = new AppItemBean();
        selectedApp.setName(Ones.appName);
        selectedApp.setPackageName(Ones.packageName);
        launchPendingScript();
    }

    @Override
    public void onBannerLoaded(SingleKeyBean bannerInfo) {
        // The banner value arrives encoded; the decoded JSON is cached so initRecyclerViews can
        // show it at the next start, then rendered.
        String getData = CodecUtils.decode(bannerInfo.getValue());
        AppApi.cacheHomeBanner(getData);
        loadBanners(getData);
    }

    private void loadBanners(String json) {
        System.out.println("json:" + json);
        // Empty JSON leaves the current banners unchanged.
        if (TextUtils.isEmpty(json))
            return;
        try {
            // Parsing happens before bannerList is cleared, so a parse exception keeps the
            // previous banners.
            List<BannerBean> newData = JsonUtils.fromJson(json, new TypeToken<List<BannerBean>>() {
            }.getType());
            bannerList.clear();
            bannerList.addAll(newData);
            // The same adapter is set on the pager again after its list was refilled, along with a
            // fresh page transformer.
            bannerViewPager.setAdapter(bannerAdapter);
            bannerViewPager.setPageTransformer(new CyclePageTransformer(bannerViewPager));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVersionInfoLoaded(DataObject<VersionInfoBean> dataObject) {
        // Only a status of 1 with content and a non-empty download URL leads to a prompt.
        if (dataObject.getStatus() != 1) {
            return;
        }
        ALog.i("获取当前版本信息");
        if (dataObject.getContent() != null && !TextUtils.isEmpty(dataObject.getContent().getDownloadUrl())) {
            ALog.i("提示最新版本更新提示");
            VersionInfoBean bean = dataObject.getContent();
            // A forced update is a forceUpdateState of "1" or a compatibility above the installed
            // version code; for example compatibility 120 against version code 118 always shows
            // the dialog, and declining it finishes the activity in showUpdateDialog.
            if (TextUtils.equals("1", String.valueOf(bean.getForceUpdateState())) ||
                    dataObject.getContent().getCompatibility() > AppUtils.getVersionCode(appContext)) {
                showUpdateDialog(getContext(), bean);
            } else {
                // For optional updates, a dialog frequency of 2 limits the prompt to once per user
                // per day; any other value shows it every time.
                if (bean.getDialogFrequency() == 2) {
                    checkUpdateOncePerDay(bean);
                } else {
                    showUpdateDialog(getContext(), bean);
                }
            }

        }
    }


    @Override
    public void onIntegralLoaded(SingleKeyBean integralInfo) {
        // Decoded JSON is stored globally in AppConfig.integralMember for other screens to read.
        AppConfig.integralMember = JsonUtils.fromJson(CodecUtils.decode(integralInfo.getValue()), IntegralMemberBean.class);
    }

    @Override
    public void onGivingRecordsLoaded(GivingRecordsBean recordsBean, int type) {
        if (recordsBean == null) {
            return;
        }
        // Type 1 comes from checkGivingHint and type 2 from checkExistenceRecord; other types are
        // ignored.
        if (type == 1) {  // 领取放心赠
            // A non-zero VIP type shows the gift dialog and posts ExchangeEvent so subscribers can
            // refresh; the hint flag is saved either way so the check is not repeated until
            // initViews resets it.
            if (recordsBean.getVipType() != 0) {  // 显示领取放心赠提示
                GiveAwayVipDialog giveAwayDialog = new GiveAwayVipDialog();
                giveAwayDialog.setVipType(recordsBean.getVipType());
                giveAwayDialog.show(getFragmentManager(), "giveAwayVip");
                EventBus.getDefault().post(new ExchangeEvent());
            }
            AppApi.saveGivingHint(true);
        } else if (type == 2) {  // 领取积分赠送
            ALog.i("==================================获取赠送积分显示结果===================" + recordsBean.getGivingIsOrNot());
            // A value of 1 shows the points-gift dialog; otherwise the existence record is saved
            // so checkExistenceRecord and fetchGivingRecords stop requesting.
            if (recordsBean.getGivingIsOrNot() == 1) {
                GiveAwayIntegralDialog dialog = new GiveAwayIntegralDialog();
                dialog.show(getFragmentManager(), "giveAwayIntegral");
            } else {
                AppApi.saveExistenceRecord();
            }
        }
    }

    @Override
    public void onExistenceChecked(Boolean isExist) {
        // Reached only for logged-out users via fetchGivingRecords; closing the dialog sends them
        // to the login page.
        if (isExist) {
            GiveAwayIntegralDialog dialog = new GiveAwayIntegralDialog();
            dialog.setCloseListener(() -> openLoginPage());
            dialog.show(getChildFragmentManager(), "giveAwayIntegralNotLogin");
        } else {
            AppApi.saveExistenceRecord();
        }
    }

    private void openLoginPage() {
        ((MainActivity) getActivity()).openPage(true, R.drawable.ic_new_welfare, "/user/LoginActivity");
    }

    @Override
    public void onSignInLoaded(DataObject<SignInRewardDetailBean> dataObject) {
        // A successful sign-in of 1 records today's date before MainActivity shows the reward;
        // failures toast the server message or a network-error fallback.
        if (dataObject.getStatus() == 1) {
            if (dataObject.getContent().getSignIsOrNot() == 1) {
                AppApi.saveSignInDate();
            }
            ((MainActivity) getActivity()).showSignInReward(dataObject.getContent());
        } else {
            String msg = TextUtils.isEmpty(dataObject.getMsg()) ? getString(R.string.network_err) : dataObject.getMsg();
            ToastUtil.makeShortToast(appContext, msg);
        }
    }

    /**
     * Ignores the update when the dialog or its progress views are gone, such as after it was
     * dismissed.
     */
    private void updateProgress(Object obj) {
        if (obj == null || updateDialog == null || updateDialog.getProgressText() == null || updateDialog.getProgressBar() == null)
            return;

        // A progress of 45 sets the bar to 45 and the text to "45%".
        int progress = (int) obj;
        updateDialog.getProgressBar().setProgress(progress);
        updateDialog.getProgressText().setText(progress + "%");
        updateDialog.getProgressText().setBackgroundResource(R.drawable.bg_update);
    }

    @Override
    public void onError(Throwable throwable) {

    }

    private void showUpdateDialog(Context context, VersionInfoBean bean) {

        // Returns early while an update dialog is already showing, so repeated version callbacks
        // do not stack dialogs.
        if (!ObjectUtils.isNull(updateDialog) && updateDialog.getDialog() != null && updateDialog.getDialog().isShowing())
            return;

        updateDialog = UpdateDownloadDialog.newInstance(bean);
        updateDialog.setListener(new UpdateDownloadDialog.ButtonListener() {
            @Override
            public void onPositiveClick(View view) {
                // The progress text is made unclickable once the download starts so it cannot
                // start a second download.
                updateDialog.getProgressText().setClickable(false);
                startUpdateDownload(context, bean);
            }

            @Override
            public void onNegativeClick(View view) {
                BmLogUtils.e("autoUpdate", "onNegativeClick");
                updateDialog.dismissAllowingStateLoss();
                // Declining applies the same forced-update test as onVersionInfoLoaded and
                // finishes the host activity when it holds.
                if (TextUtils.equals("1", String.valueOf(bean.getForceUpdateState())) ||
                        bean.getCompatibility() > AppUtils.getVersionCode(context)) {
                    getActivity().finish();
                }
            }
        });
        if (!updateDialog.isAdded()) {
            updateDialog.show(getChildFragmentManager(), "update");
        }
    }

    private void startUpdateDownload(Context context, VersionInfoBean bean) {
        // An empty URL toasts an error and starts no download.
        if (TextUtils.isEmpty(bean.getDownloadUrl())) {
            ToastUtils.showToast(context, "下载链接错误");
            return;
        }

        TCAgent.onEvent(context,
                "点击强更", "开始下载");

        DownloadManager.getInstance().download(bean.getDownloadUrl(), new DownloadManager.DownloadListener() {

            @Override
            public void onProgress(long currentByte, long contentLength, int progress) {
                // Progress is sent through the handler so updateProgress runs on the handler's
                // thread rather than the download callback's thread.
                Message message = Message.obtain();
                message.what = MSG_PROGRESS;
                message.obj = progress;
                if (handler != null)
                    handler.sendMessage(message);
            }

            @Override
            public void onComplete(File file) {
                TCAgent.onEvent(getContext(),
                        "点击强更", "下载成功");
                // The update dialog is closed before verification, so both the install and the
                // retry paths start without it.
                updateDialog.dismissAllowingStateLoss();
                // An APK whose package or signatures differ from the installed app is deleted and
                // the user is offered a retry instead of an install.
                if (!isSignedLikeInstalledApp(context, file)) {
                    BmLogUtils.e("download", "apk signature mismatch");
                    file.delete();
                    postDownloadRetry(context, bean);
                    return;
                }
                // Mode 644 gives the owner read-write and everyone else read access to the
                // downloaded file; a failure to run chmod is only logged and installation still
                // proceeds.
                String[] cmd = {"chmod", "644", file.getAbsolutePath()};
                ProcessBuilder builder = new ProcessBuilder(cmd);
                try {
                    builder.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                AppApi.installApk(context, file);
                // The host activity is finished right after the install request is handed off.
                getActivity().finish();
            }

            @Override
            public void onFail(String error_msg) {
                BmLogUtils.e("download", "onFailure " + error_msg);
                TCAgent.onEvent(context,
                        "点击强更", "下载失败");
                // Failure and signature mismatch share the same retry prompt, which may lead back
                // to startUpdateDownload.
                postDownloadRetry(context, bean);
            }
        });
    }

    /**
     * Returns true only when the archive parses, has at least one signature, matches the installed
     * package name, and both signature sets contain the same entries irrespective of order; a
     * missing installed package yields false.
     */
    private static boolean isSignedLikeInstalledApp(Context context, File apk) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            return TextUtils.equals(archive.packageName, installed.packageName)
                    && new HashSet<>(Arrays.asList(archive.signatures)).equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void postDownloadRetry(Context context, VersionInfoBean bean) {
        // The retry dialog is built on the UI thread because this may be called from a download
        // callback.
        getActivity().runOnUiThread(() -> showDownloadRetryDialog(context, bean));
    }

    private void showDownloadRetryDialog(Context context, VersionInfoBean bean) {
        DialogHelper.showConfirmDialog(getActivity(),
                "下载失败，是否重新下载？", "取消", "确定", (dialog, which) -> {
                    onDownloadRetryChoice(context, bean, dialog, which);
                }).show();
    }

    private void onDownloadRetryChoice(Context context, VersionInfoBean bean, CommonDialog dialog, int which) {
        // A value of 3 restarts the download with the same bean and 2 finishes the host activity;
        // any other value does nothing.
        if (which == 3) {
            startUpdateDownload(context, bean);
        } else if (which == 2) {
            getActivity().finish();
        }
    }


    /**
     * Keeps a per-day list of user ids already prompted, keyed by the date stored under
     * versionCodeDate.
     */
    public void checkUpdateOncePerDay(VersionInfoBean bean) {
        // On the first call of a new day the list is wiped, the date is stamped, the current user
        // is added and the dialog is shown.
        boolean sameDay = DateUtils.isSameDay(SpUtils.getLong("versionCodeDate"), System.currentTimeMillis());

        if (!sameDay) {
            SpUtils.remove("updateUserList");
            String currentUserId = String.valueOf(UserHelper.getUserInfo().userId);
            List<String> list = SpUtils.getList("updateUserList", "listSize", "userId");
            SpUtils.putLong("versionCodeDate", System.currentTimeMillis());
            list.add(currentUserId);
            SpUtils.putList("updateUserList", "listSize", "userId", list);
            showUpdateDialog(getContext(), bean);
        } else {
            // Later on the same day, a user already in the list sees nothing, while a new user is
            // prompted and appended; for example user 7 prompted in the morning is skipped at
            // noon, but user 9 is prompted then and added.
            boolean isSame = false;
            String currentUserId = String.valueOf(UserHelper.getUserInfo().userId);
            List<String> list = SpUtils.getList("updateUserList", "listSize", "userId");
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(currentUserId, list.get(i))) {
                    isSame = true;
                }
            }
            if (!isSame) {
                showUpdateDialog(getContext(), bean);
            }

            if (!isSame) {
                String id = String.valueOf(UserHelper.getUserInfo().userId);
                List<String> list1 = SpUtils.getList("updateUserList", "listSize", "userId");
                list1.add(id);
                SpUtils.putList("updateUserList", "listSize", "userId", list1);
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_home_help) {
            TCAgent.onEvent(context, "首页MainFragment", "帮助中心");
            HelpActivity.start(appContext);
        } else if (v.getId() == R.id.ll_find) {
            TCAgent.onEvent(context, "首页MainFragment", "顶部搜索");
            ApplicationSearchActivity.start(appContext);
        } else if (v.getId() == R.id.ll_my_game) {
            // ll_my_game, iv_avater, iv_make and main_home_promote send logged-out users to
            // LoginActivity instead of their target.
            if (!AppApi.isLogin()) {
                startActivity(new Intent(context, LoginActivity.class));
                return;
            }
            TCAgent.onEvent(context, "首页MainFragment", "我的游戏和脚本");
            startActivity(new Intent(context, ScriptMarketAndGameActivity.class));
        } else if (v.getId() == R.id.main_wool_column) {
            Map<String, String> groupMap = AppApi.getTDDefaultGroup();
            groupMap.put("羊毛专栏", "首页入口");
            TCAgent.onEvent(context, "羊毛专栏", "羊毛专栏入口", groupMap);
            // Opening the wool entry records it and hides its "new" badge, which initViews would
            // otherwise show again.
            AppApi.openWool();
            woolNewIcon.setVisibility(View.GONE);
            startActivity(new Intent(context, OneStartUpActivity.class));
        } else if (v.getId() == R.id.iv_avater) {
            if (!AppApi.isLogin()) {
                startActivity(new Intent(context, LoginActivity.class));
                return;
            }
            TCAgent.onEvent(context, "首页MainFragment", "用户头像");
            ((MainActivity) context).showUserMenu();
        } else if (v.getId() == R.id.iv_make) {
            if (!AppApi.isLogin()) {
                startActivity(new Intent(context, LoginActivity.class));
                return;
            }
            TCAgent.onEvent(context, "首页MainFragment", "许愿");
            ARouter.getInstance().build("/developer/MakeWishActivity").navigation();
        } else if (v.getId() == R.id.ll_no_matched_data) {
            // Retrying disables the text until onAppsLoaded re-enables it on an empty result, so
            // taps cannot queue extra loads meanwhile.
            noMatchedDataText.setText(getResources().getString(R.string.is_matcheding_local_game));
            noMatchedDataText.setEnabled(false);
            presenter.loadLocalGames(null);
        } else if (v.getId() == R.id.main_home_promote) {
            if (!AppApi.isLogin()) {
                startActivity(new Intent(context, LoginActivity.class));
                return;
            }
            TCAgent.onEvent(context, "首页MainFragment", "推广有奖");
            integralNewIcon.setVisibility(View.GONE);
            AppApi.openIntegral();
            ARouter.getInstance().build("/user/PromoteActivity").navigation();
        } else if (v.getId() == R.id.main_home_allscript) {
            TCAgent.onEvent(context, "首页MainFragment", "脚本市场");
            startActivity(new Intent(appContext, ScriptMarketActivity.class));
        }
    }


    /**
     * Sticky so an update posted before registration is still delivered; removing it afterwards
     * stops it being delivered again on a later registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateUserInfo(UpdateInfo info) {
        loadUserAvatar();
        EventBus.getDefault().removeStickyEvent(info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void outLogin(ExitAppEvent event) {
        avatarImage.setImageResource(R.drawable.weidenglu_touxiang);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jumpVip(GotoPageEvent event) {
        // Page codes 1 to 7 each map to one destination; other codes are ignored.
        if (event.getToPage() == 4) {
            VipCenterActivity.start(getContext(), event.getVipState(), event.getOtherParameters());
        } else if (event.getToPage() == 1) {
            ((MainActivity) context).showUserMenu();
        } else if (event.getToPage() == 2) {
            ARouter.getInstance().build("/user/IntegralMallActivity").withString("gamePackage", event.getOtherParameters()).navigation();
        } else if (event.getToPage() == 3) {
            ARouter.getInstance().build("/user/PromoteActivity").withString("gamePackage", event.getOtherParameters()).navigation();
        } else if (event.getToPage() == 5) {
            // Code 5 treats the extra parameter as a package name: it flags a script reload, then
            // launches the package in the sandbox when the run type is "sandbox", otherwise starts
            // its launch intent and shows the small floating window.
            Ones.reloadScript = true;
            if (AppApi.getRunType().equals("sandbox")) {
                SandboxLauncher.launch(event.getOtherParameters(), appContext);
            } else {
                Ones.context.startActivity(Ones.context.getPackageManager().getLaunchIntentForPackage(event.getOtherParameters()));
                FloatingShow.showSmallWindow();
            }
        } else if (event.getToPage() == 6) {
            ARouter.getInstance().build("/app/OneStartUpActivity").navigation();
        } else if (event.getToPage() == 7) {
            ARouter.getInstance().build("/user/IntegralPayActivity").withString("gamePackage", event.getOtherParameters()).navigation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void releaseMode(ReleaseModeEvent event) {
        // Forwards the event's mode flags together with the current user id to the presenter.
        Map<String, Object> params = MapUtils.createParams();
        params.put("obstacles", event.getObstacles());
        params.put("sandbox", event.getSandbox());
        params.put("rootModel", event.getRootModel());
        params.put("gameId", event.getGameId());
        params.put("scriptName", event.getScriptName());
        params.put("userId", AppApi.getUserID());
        presenter.submitReleaseMode(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginCompleteEvent(LoginCompleteEvent event) {
        // Repeats the logged-in part of initViews after login, then refreshes MainActivity's tabs;
        // the existence check runs only for a plain login (not right after registration) on a
        // non-emulator.
        checkGivingHint();
        loadUserAvatar();
        presenter.fetchSignInReward(MapUtils.createParams());
        ((MainActivity) getActivity()).refreshTabs();
        if (!event.isRegisterToLogin && !AppConfig.isEmulator) {
            checkExistenceRecord();
        }
    }

    private void checkGivingHint() {
        // Requests type-1 records only while the hint flag is false, which initViews guarantees
        // once per initialization.
        if (!AppApi.getGivingHintState()) {  // 没有提示过，发送提示放心赠获取列表请求
            presenter.requestGivingRecords(1);
        }
    }

    private void checkExistenceRecord() {
        if (!AppApi.isExistenceRecord()) {
            presenter.requestGivingRecords(2);
        }
    }

    private void fetchGivingRecords() {
        // Skipped once a record is saved or when running on an emulator.
        if (!AppApi.isExistenceRecord() && !AppConfig.isEmulator) {
            presenter.checkGivingRecords(MapUtils.createParams());
        }
    }

    private void loadUserAvatar() {
        // Falls back to the default avatar when no avatar URL is stored; that drawable is also the
        // load placeholder.
        if (!TextUtils.isEmpty(AppApi.getUserAvatar())) {
            ImageLoader2.load(this, AppApi.getUserAvatar(), avatarImage,
                    R.drawable.weidenglu_touxiang);
        } else {
            avatarImage.setImageResource(R.drawable.weidenglu_touxiang);
        }
    }

    @Override
    public void OnBannerClick(int position) {
        TCAgent.onEvent(context, "首页MainFragment", "Banner点击index =" + position);
        // The size check drops clicks whose position is outside the current banner list.
        if (bannerList != null && bannerList.size() > position) {
            AppApi.bannerJump(bannerList.get(position), appContext, "首页banner");
        }
    }

    private void requestVersionInfo() {
        // Sends the installed package name and version code; the reply goes to
        // onVersionInfoLoaded.
        String pkgName = getContext().getPackageName();
        int versionCode = AppUtils.getVersionCode(getContext());
        Map<String, Object> params = MapUtils.createParams();
        params.put("packageName", pkgName);
        params.put("versionNo", versionCode);
        presenter.checkVersion(params);
    }

    /**
     * Public entry for launching the pending app's script; it does nothing when selectedApp is
     * null.
     */
    public void resumePendingScript() {
        launchPendingScript();

    }

    private void launchPendingScript() {
        if (selectedApp != null) {
            // The app name is passed in both name slots of launchScript; selectedApp is cleared
            // afterwards so the same selection is not launched twice.
            SandboxLauncher.launchScript((FragmentActivity) context, selectedApp.getName(), selectedApp.getName(), selectedApp.packageName, integer -> onScriptLaunched(integer));
            selectedApp = null;
        }
    }

    private static void onScriptLaunched(Integer integer) {
    }
}
