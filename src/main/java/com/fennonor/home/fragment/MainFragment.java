/*
 * Runs the home screen: header shortcuts, a banner pager and a three-column grid of locally
 * matched game items, all fed by a HomePresenter that reports back through the HomeView callbacks
 * showAppList, onBannerLoaded and onVersionLoaded. The fields appItems and bannerList are the
 * lists given to the two adapters, and they are refilled in place when results arrive. A version
 * result can open an update dialog, shown once per user per day when the server asks for that. The
 * update download reports progress to the dialog through MainHandler for forced updates, or to a
 * notification otherwise, then starts the package installer and finishes the host activity.
 * EventBus events refresh or reset the avatar and switch pages, and pendingApp carries a chosen
 * item to ScriptLauncher.
 */
package com.fennonor.home.fragment;

import android.app.Activity;
import android.app.Notification;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.arouter.log.ALog;
import com.google.gson.reflect.TypeToken;
import com.lanberix.assistant.ui.activity.MainActivity;
import com.lanberix.assistant.ui.fragment.base.SyvimexFragment;
import com.lanberix.assistant.widget.banner.OnBannerListener;
import com.google.gson.Gson;
import com.mobgi.common.utils.ToastUtil;
import com.fennonor.utils.ScriptLauncher;
import com.lanberix.assistant.ui.activity.HelpActivity;
import com.fennonor.home.adapter.CyclePagerAdapter;
import com.fennonor.home.adapter.AppItemAdapter;
import com.fennonor.base.adapter.listener.ItemClickListener;
import com.fennonor.home.mvp.contract.HomeContract;
import com.fennonor.home.mvp.presenter.HomePresenter;
import com.renyu.assistant.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tendcloud.tenddata.TCAgent;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.activity.GameScriptListActivity;
import com.zaldetec.kaifaban.guagua.activity.ScriptMarketActivity;
import com.zaldetec.kaifaban.guagua.activity.ScriptMarketAndGameActivity;
import com.zaldetec.kaifaban.guagua.activity.ScriptRecentListActivity;
import com.zaldetec.kaifaban.guagua.activity.ScriptSearchActivity;
import com.zaldetec.kaifaban.guagua.file.MyFileHoop;
import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.bean.BannerBean;
import com.drasalia.basecommonlib.bean.SingleKeyBean;
import com.drasalia.basecommonlib.bean.VersionInfoBean;
import com.drasalia.basecommonlib.dialog.CommonDialog;
import com.drasalia.basecommonlib.dialog.CommonDialogFactory;
import com.drasalia.basecommonlib.dialog.ProgressDialogHelper;
import com.drasalia.basecommonlib.dialog.UpdateDownloadDialog;
import com.drasalia.basecommonlib.callback.ResultCallback;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.entity.UpdateInfo;
import com.drasalia.basecommonlib.event.ExitAppEvent;
import com.drasalia.basecommonlib.event.GotoPageEvent;
import com.drasalia.basecommonlib.event.LoginCompleteEvent;
import com.drasalia.basecommonlib.image.ImageLoader;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.utils.BmLogUtils;
import com.drasalia.basecommonlib.utils.PublicParamsUtil;
import com.drasalia.basecommonlib.utils.VersionUtils;
import com.drasalia.basecommonlib.utils.StringUtils2;
import com.drasalia.basecommonlib.utils.UserInfoManager;
import com.drasalia.basecommonlib.utils.CryptoUtils;
import com.drasalia.basecommonlib.utils.AppInfoUtils;
import com.drasalia.basecommonlib.utils.ViewTextUtils;
import com.drasalia.basecommonlib.utils.SpUtils;
import com.drasalia.basecommonlib.utils.DateUtils;
import com.drasalia.basecommonlib.utils.ToastUtils2;
import com.drasalia.basecommonlib.widget.banner.cyclebanner.CyclePageTransformer;
import com.drasalia.basecommonlib.widget.banner.cyclebanner.CycleViewPager;
import com.drasalia.usercenter.ui.LoginActivity;
import com.drasalia.usercenter.ui.VipCenterActivity;
import com.drasalia.usercenter.utils.DownloadManager;
import com.drasalia.usercenter.utils.NotificationHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends SyvimexFragment implements View.OnClickListener, OnBannerListener,
        HomeContract.HomeView {

    /**
     * Message code sent from the download progress callback to MainHandler; msg.obj carries the
     * Integer percent.
     */
    private static final int MSG_UPDATE_PROGRESS = 1001;
    /**
     * Column count shared by both grids and passed to AppItemAdapter, so the two layouts stay in
     * step.
     */
    private static final int SPAN_COUNT = 3;

    private TextView noMatchedText;
    private RecyclerView mainRecyclerView;
    private RecyclerView localScriptRecyclerView;
    private CycleViewPager bannerView;
    private ImageView avatarView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Given to CyclePagerAdapter in initBanner; onBannerLoaded clears and refills this same list
     * instead of replacing it, and OnBannerClick indexes into it.
     */
    private List<BannerBean> bannerList = new ArrayList();
    private CyclePagerAdapter bannerAdapter;
    private UpdateDownloadDialog updateDialog;
    /**
     * Item click positions are resolved against this list, so showAppList refills it with the same
     * data it gives localScriptAdapter.
     */
    private List<AppItemBean> appItems;
    private AppItemAdapter localScriptAdapter;
    private HomePresenter presenter;
    /**
     * Item waiting for the script launcher; set by a grid click or from the run backup file, then
     * consumed and cleared by showPendingScriptDialog.
     */
    private AppItemBean pendingApp;
    /**
     * Created in initView, so messages are handled on the looper of the thread that ran initView.
     */
    private MainHandler handler;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView() {
        // Seven header view ids and seven array resources are passed in matching order; add new
        // entries to both arrays at the same position.
        int[] headerViews = {R.id.tv_script_market, R.id.tv_my_script, R.id.tv_make, R.id.tv_promote, R.id.tv_game_and_script, R.id.tv_help, R.id.tv_search};
        ViewTextUtils.setViewTexts(rootView, headerViews, new int[]{R.array.script_market, R.array.my_script, R.array.make, R.array.promote, R.array.game_and_script, R.array.help, R.array.search});

        avatarView = rootView.findViewById(R.id.iv_avater);
        refreshLayout = rootView.findViewById(R.id.modRefreshLayout);
        mainRecyclerView = rootView.findViewById(R.id.mainRecyclerView);
        noMatchedText = rootView.findViewById(R.id.ll_no_matched_data);

        rootView.findViewById(R.id.main_home_promo).setOnClickListener(this);
        rootView.findViewById(R.id.ll_find).setOnClickListener(this);
        rootView.findViewById(R.id.iv_message).setOnClickListener(this);
        rootView.findViewById(R.id.ll_my_game).setOnClickListener(this);
        rootView.findViewById(R.id.main_home_allscript).setOnClickListener(this);
        rootView.findViewById(R.id.main_home_myscript).setOnClickListener(this);
        rootView.findViewById(R.id.main_home_promote).setOnClickListener(this);
        rootView.findViewById(R.id.main_home_help).setOnClickListener(this);
        avatarView.setOnClickListener(this);
        noMatchedText.setOnClickListener(this);

        // The presenter is attached before any load call below, because every result comes back
        // through this fragment's HomeView methods.
        presenter = new HomePresenter();
        presenter.attachView(this);
        handler = new MainHandler(this);
        // Must exist before initRecyclerViews, which gives it to AppItemAdapter and reads it in
        // the item click listener.
        appItems = new ArrayList();

        // initBanner also looks up localScriptRecyclerView, which initRecyclerViews configures
        // next, so this order is required.
        initBanner();
        initRecyclerViews();

        // The matching message stays until showAppList replaces it with results or with the
        // no-match text.
        noMatchedText.setText(getResources().getString(R.string.is_matcheding_local_game));
        presenter.loadLocalScripts((ResultCallback) null);
        // Banner key depends on login mode: "home_banner_img" when login is enabled,
        // "yun_home_banner_img" otherwise; reloadBanner makes the same choice.
        presenter.loadBanner(AppConfig.sLoginEnabled ? "home_banner_img" : "yun_home_banner_img");
        requestHomeConfig();
        refreshAvatar();
    }

    @Override
    protected void registerEvents() {
        // Guard keeps a repeated registerEvents call from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
    }

    private void initBanner() {
        localScriptRecyclerView = rootView.findViewById(R.id.localScriptRecyclerView);
        bannerView = rootView.findViewById(R.id.banner);
        bannerAdapter = new CyclePagerAdapter(getContext(), bannerList);
        bannerAdapter.setBannerListener(this);
        bannerView.setAdapter(bannerAdapter);
        // Auto scroll is off, so pages change only when the user swipes.
        bannerView.setAutoScroll(false);
    }

    private void initRecyclerViews() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(false);
        mainRecyclerView.setHasFixedSize(false);
        mainRecyclerView.setNestedScrollingEnabled(false);
        mainRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), SPAN_COUNT));
        // Only the pull-down gesture is active: load-more and overscroll drag are disabled above,
        // and a pull reloads local scripts and the banner.
        refreshLayout.setOnRefreshListener(refreshLayout -> reloadBanner(refreshLayout));

        localScriptRecyclerView.setHasFixedSize(false);
        localScriptRecyclerView.setNestedScrollingEnabled(false);
        localScriptRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), SPAN_COUNT));
        localScriptAdapter = new AppItemAdapter(getActivity(), appItems, SPAN_COUNT);
        localScriptAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder baseViewHolder, final int tPosition) {
                // The click is ignored unless ScriptLauncher.ensureLoggedIn returns true.
                if (!ScriptLauncher.ensureLoggedIn(activity)) {
                    return;
                }
                // The clicked item is kept in pendingApp; its name goes through
                // StringUtils2.decode before being passed to the game script list screen.
                pendingApp = appItems.get(tPosition);
                TCAgent.onEvent(activity, "首页MainFragment", "游戏item点击");
                GameScriptListActivity.Start.startGameScriptList(hostContext,
                        pendingApp.getId(),
                        StringUtils2.decode(pendingApp.getName()),
                        pendingApp.getPackageName(),
                        pendingApp.getLocalIcon(), null);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning true consumes the long press so it has no further effect.
                return true;
            }
        });
        localScriptRecyclerView.setAdapter(localScriptAdapter);
    }

    /**
     * Repeats the banner and local script loads from initView but not the home config or avatar;
     * the refresh spinner is stopped later by showAppList on both of its branches.
     */
    private void reloadBanner(RefreshLayout refreshLayout1) {
        presenter.loadLocalScripts((ResultCallback) null);
        presenter.loadBanner(AppConfig.sLoginEnabled ? "home_banner_img" : "yun_home_banner_img");
    }

    @Override
    public void onDestroyView() {
        // Any loading dialog is dismissed before the view is torn down.
        ProgressDialogHelper.dismissDialog();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in registerEvents.
        EventBus.getDefault().unregister(this);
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
    public void onError(Throwable throwable) {
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Rx streams converted with this are disposed when the fragment reaches ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void showAppList(List<AppItemBean> repos) {
        // The host is cast to MainActivity, so this fragment must be hosted there; the list is
        // passed on before any null check below.
        hideLoading();
        ((MainActivity) activity).updateShaheApps(repos);
        // A null or empty result takes the else branch, which shows the no-match text and enables
        // it so a tap retries the load through onClick.
        if (repos != null && !repos.isEmpty()) {
            noMatchedText.setVisibility(View.GONE);
            rootView.findViewById(R.id.localScriptRecyclerView).setVisibility(View.VISIBLE);
            // Refilled in place so a click position maps to the same entry the adapter shows.
            appItems.clear();
            appItems.addAll(repos);
            localScriptAdapter.setDatasAndNotify(repos);
            refreshLayout.finishRefresh();

            // Only when login is disabled: a backup file under the script root holds a run record,
            // and non-empty content is split on "=" into app name, package name and script title,
            // so "A=com.x=T" yields those three; the Ones globals are set and the item is launched
            // at once.
            if (!AppConfig.sLoginEnabled) {
                String path = Ones.scriptRootPath + "/" + "工程文件" + "/" + "运行备份.pz";
                String content = MyFileHoop.readFile(path);
                if (!TextUtils.isEmpty(content)) {
                    String[] splitResult = content.split("=");
                    Ones.appName = splitResult[0];
                    Ones.packageName = splitResult[1];
                    Ones.scriptTitle = splitResult[2];
                    Ones.scriptRunStart = true;
                    pendingApp = new AppItemBean();
                    pendingApp.setName(Ones.appName);
                    pendingApp.setPackageName(Ones.packageName);
                    showPendingScriptDialog();
                }
            }
        } else {
            noMatchedText.setText(getResources().getString(R.string.no_matched_local_game));
            noMatchedText.setVisibility(View.VISIBLE);
            noMatchedText.setEnabled(true);
            rootView.findViewById(R.id.localScriptRecyclerView).setVisibility(View.GONE);
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onBannerLoaded(SingleKeyBean bannerObj) {
        // The stored value is decrypted, then parsed as a JSON array of BannerBean.
        String decodeBanners = CryptoUtils.decrypt(bannerObj.getValue());
        Gson gson = new Gson();
        List<BannerBean> banners = gson.fromJson(decodeBanners, new TypeToken<List<BannerBean>>() {}.getType());
        bannerList.clear();
        bannerList.addAll(banners);
        // The adapter is set again after the refill, and a new page transformer is attached on
        // every load.
        bannerView.setAdapter(bannerAdapter);
        bannerView.setPageTransformer(new CyclePageTransformer(bannerView));
    }

    @Override
    public void onVersionLoaded(DataObject<VersionInfoBean> bean) {
        // Only status 1 with a non-empty download URL leads to any dialog.
        if (bean.getStatus() == 1) {
            ALog.i("获取当前版本信息");
            if (bean.getContent() != null && !TextUtils.isEmpty(bean.getContent().getDownloadUrl())) {
                VersionInfoBean versionInfo = bean.getContent();
                ALog.i("提示最新版本更新提示");
                // Force state "1" always shows the dialog, frequency 2 goes through
                // checkUpdateOncePerDay, and any other value shows it every time; comparing
                // through String.valueOf works whatever the getter's type.
                if (TextUtils.equals("1", String.valueOf(versionInfo.getForceUpdateState()))) {
                    showUpdateDialog(getContext(), versionInfo);
                } else if (versionInfo.getDialogFrequency() == 2) {
                    checkUpdateOncePerDay(versionInfo);
                } else {
                    showUpdateDialog(getContext(), versionInfo);
                }
            }
        }
    }

    /**
     * 每个账号每天只弹一次更新提示，已提示过的userId记录在sp里
     */
    public void checkUpdateOncePerDay(VersionInfoBean versionInfo) {
        // The last prompt date is kept under "versionCodeDate" and compared with now by calendar
        // day.
        boolean sameDay = DateUtils.isSameDay(SpUtils.getLong("versionCodeDate"), System.currentTimeMillis());
        //不是同一天：清空记录，重新记录当前账号和日期
        if (!sameDay) {
            // New day: the list is cleared, the date is stamped and the current user becomes the
            // only entry, so if user 42 was stored yesterday the list becomes ["42"] and the
            // dialog shows.
            SpUtils.clearList("updateUserList");
            String userId = String.valueOf(UserInfoManager.getInstance().userId);
            List<String> updateUserList = SpUtils.getList("updateUserList", "listSize", "userId");
            SpUtils.putLong("versionCodeDate", System.currentTimeMillis());
            updateUserList.add(userId);
            SpUtils.putList("updateUserList", "listSize", "userId", updateUserList);
            showUpdateDialog(getContext(), versionInfo);
        } else {
            String userId = String.valueOf(UserInfoManager.getInstance().userId);
            List<String> updateUserList = SpUtils.getList("updateUserList", "listSize", "userId");
            //一天内判断是否已经弹过出
            boolean equal = false;
            // The whole list is scanned and any match sets equal, so a user already prompted today
            // gets no dialog.
            for (int i = 0; i < updateUserList.size(); i++) {
                boolean equals = TextUtils.equals(userId, updateUserList.get(i));
                if (equals) {
                    equal = true;
                }
            }

            if (!equal) { //新账号，需提示
                showUpdateDialog(getContext(), versionInfo);
            }
            // The list is read again from preferences and the user is appended, so a second
            // account on the same day is prompted once and the list grows to ["42","57"].
            if (!equal) {//新账号，需缓存
                String userId2 = String.valueOf(UserInfoManager.getInstance().userId);
                List<String> updateUserList2 = SpUtils.getList("updateUserList", "listSize", "userId");
                updateUserList2.add(userId2);
                SpUtils.putList("updateUserList", "listSize", "userId", updateUserList2);
            }
        }
    }

    /**
     * Holds the fragment and runs its UI updates for messages from the download callback.
     */
    static class MainHandler extends Handler {
        private MainFragment fragment;

        private MainHandler(MainFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            // MSG_UPDATE_PROGRESS carries an Integer percent; code 3 carries a String that is
            // shown as a toast.
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    fragment.showUpdateProgress(msg.obj);
                    break;
                case 3:
                    String s = (String) msg.obj;
                    ToastUtils2.showToast(fragment.getActivity(), s);
                    break;
            }
        }
    }

    private void showUpdateProgress(Object obj) {
        // Each guard returns quietly when there is no value, no dialog, or the dialog's views do
        // not exist yet; a value of 45 sets the bar to 45 and the button to "45%".
        if (obj == null) return;
        if (updateDialog == null) return;
        if (updateDialog.getUpdateButton() == null) return;
        if (updateDialog.getProgressBar() == null) return;
        int progress = (Integer) obj;
        updateDialog.getProgressBar().setProgress(progress);
        updateDialog.getUpdateButton().setText(progress + "%");
        updateDialog.getUpdateButton().setBackgroundResource(R.drawable.bg_update);
    }

    private void showUpdateDialog(final Context context, final VersionInfoBean bean) {
        // Returns early while a dialog is already showing, so repeated version results don't stack
        // dialogs; otherwise a new instance replaces the field.
        if (!VersionUtils.isEmpty(updateDialog)) {
            if (updateDialog.getDialog() != null) {
                if (updateDialog.getDialog().isShowing()) {
                    return;
                }
            }
        }
        updateDialog = UpdateDownloadDialog.newInstance3(bean);
        updateDialog.setClickListener(new UpdateDownloadDialog.UpdateClickListener() {
            @Override
            public void onUpdateClick(View view) {
                // The button is disabled against a second download; a non-forced update closes the
                // dialog and continues in the background, while a forced one keeps it open to show
                // progress.
                updateDialog.getUpdateButton().setClickable(false);
                if (!TextUtils.equals("1", String.valueOf(bean.getForceUpdateState()))) {
                    updateDialog.dismissAllowingStateLoss();
                    ToastUtils2.showLongToast(getContext(), "亲，APP在后台下载中哦~");
                }
                downloadUpdate(context, bean);
            }

            @Override
            public void onNextTimeClick(View view) {
                BmLogUtils.e("autoUpdate", "onNegativeClick");
                // Declining a forced update finishes the host activity; declining an optional one
                // only closes the dialog.
                if (TextUtils.equals("1", String.valueOf(bean.getForceUpdateState()))) {
                    BmLogUtils.e("autoUpdate", "equals");
                    // 强制更新 取消退出App
                    updateDialog.dismissAllowingStateLoss();
                    getActivity().finish();
                } else {
                    BmLogUtils.e("autoUpdate", " ! equals");
                    updateDialog.dismissAllowingStateLoss();
                }
            }
        });
        // The isAdded check stops the same dialog instance being shown twice.
        if (!updateDialog.isAdded()) {
            updateDialog.show(getChildFragmentManager(), "update");
        }
    }

    private void downloadUpdate(Context context, VersionInfoBean bean) {
        if (TextUtils.isEmpty(bean.getDownloadUrl())) {
            ToastUtils2.showToast(context, "下载链接错误");
            return;
        }
        TCAgent.onEvent(context, "点击强更", "开始下载");

        // One builder is created per download and reused for every progress update under
        // notification id 1, which both onSuccess and onFailure cancel.
        NotificationHelper notificationHelper = new NotificationHelper(context);
        Notification.Builder mBuilder = notificationHelper.createBuilder(AppConfig.sBrandName, "开始下载");
        DownloadManager.getInstance().download(bean.getDownloadUrl(), new DownloadManager.DownloadListener() {
            @Override
            public void onProgress(final long progress, final long total, final int updateProgress) {
                // Forced updates send the percent to the dialog through the handler; others update
                // the notification with the byte counts cast to int.
                if (TextUtils.equals("1", String.valueOf(bean.getForceUpdateState()))) {
                    Message msg = Message.obtain();
                    msg.what = MSG_UPDATE_PROGRESS;
                    msg.obj = updateProgress;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                } else {
                    mBuilder.setProgress((int) total, (int) progress, false);
                    notificationHelper.updateProgress(1, mBuilder);
                }
            }

            @Override
            public void onSuccess(File file) {
                TCAgent.onEvent(getContext(), "点击强更", "下载成功");
                // The dialog and notification are cleared before the installer starts.
                updateDialog.dismissAllowingStateLoss();
                notificationHelper.cancelNotification(1);

                String filePath = file.getAbsolutePath();
                // Runs chmod 644 on the downloaded file in a child process and waits for it; an
                // IOException is printed, an interrupt restores the thread's flag, and the process
                // is destroyed in every case, with installation going ahead whatever the outcome.
                ProcessBuilder builder = new ProcessBuilder("chmod", "644", filePath);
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

                //安装应用
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The read and write grant flags let the installer open the content Uri built
                // below.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                //7.0及以上版本（android N）
                Uri uri;
                // From API 24 a content Uri is built through FileProvider with the authority
                // packageName + ".FileProvider", which must match the provider declared for the
                // app; older versions use a file Uri.
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // After the installer is launched, the host activity is finished.
                context.startActivity(intent);
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }


            @Override
            public void onFailure(String err) {
                // Failure logs the error, records an analytics event, cancels the notification and
                // offers a retry.
                BmLogUtils.e("download", "onFailure " + err);
                TCAgent.onEvent(context, "点击强更", "下载失败");
                notificationHelper.cancelNotification(1);
                //提示下载失败且是否重新下载
                postRetryDialog(context, bean);
            }
        });
    }

    private void postRetryDialog(final Context context, final VersionInfoBean bean) {
        Activity activity = getActivity();
        if (activity != null) {
            // Posts to the UI thread so the dialog is built there whatever thread reported the
            // failure; nothing is shown once the fragment is detached.
            activity.runOnUiThread(() -> showRetryDialog(context, bean));
        }
    }

    private void showRetryDialog(final Context context, final VersionInfoBean bean) {
        CommonDialogFactory.createTitledWarningDialog(getContext(), "下载失败，是否重新下载？", "取消", "确定",
                (dialog, which) -> onRetryChoice(context, bean, dialog, which)).show();
    }

    private void onRetryChoice(Context context, VersionInfoBean bean, final CommonDialog dialog, int which) {
        // Choice 3 reruns the whole download, choice 2 finishes the host activity, and any other
        // value does nothing.
        if (which == 3) {
            downloadUpdate(context, bean);
        } else if (which == 2) {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click needs a session first; without one LoginActivity opens, and this includes
        // the retry tap on the no-match text.
        if (!AppSessionHelper.isLoggedIn()) {
            startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        if (v.getId() == R.id.main_home_help) {
            TCAgent.onEvent(activity, "首页MainFragment", "帮助中心");
            HelpActivity.start(hostContext);
        } else if (v.getId() == R.id.main_home_promo) {
            TCAgent.onEvent(activity, "首页MainFragment", "许愿");
            ARouter.getInstance().build("/developer/MakeWishActivity").navigation();
        } else if (v.getId() == R.id.ll_find) {
            TCAgent.onEvent(activity, "首页MainFragment", "顶部搜索");
            ScriptSearchActivity.jumpScriptSearch(hostContext);
        } else if (v.getId() == R.id.ll_my_game) {
            TCAgent.onEvent(activity, "首页MainFragment", "我的游戏和脚本");
            startActivity(new Intent(activity, ScriptMarketAndGameActivity.class));
        } else if (v.getId() == R.id.main_home_myscript) {
            TCAgent.onEvent(activity, "首页MainFragment", "我的脚本（最近使用）");
            startActivity(new Intent(activity, ScriptRecentListActivity.class));
        } else if (v.getId() == R.id.iv_avater) {
            TCAgent.onEvent(activity, "首页MainFragment", "用户头像");
            ((MainActivity) activity).selectMineTab();
        } else if (v.getId() == R.id.iv_message) {
            TCAgent.onEvent(activity, "首页MainFragment", "顶部消息按钮");
            ToastUtil.makeShortToast(hostContext, "此功能暂未开放，敬请期待");
        } else if (v.getId() == R.id.ll_no_matched_data) {
            // Retry tap: the text goes back to the matching message and is disabled until
            // showAppList enables it again after an empty result.
            noMatchedText.setText(getResources().getString(R.string.is_matcheding_local_game));
            noMatchedText.setEnabled(false);
            presenter.loadLocalScripts((ResultCallback) null);
        } else if (v.getId() == R.id.main_home_promote) {
            TCAgent.onEvent(activity, "首页MainFragment", "推广有奖");
            ARouter.getInstance().build("/user/PromoteActivity").navigation();
        } else if (v.getId() == R.id.main_home_allscript) {
            TCAgent.onEvent(activity, "首页MainFragment", "脚本市场");
            startActivity(new Intent(hostContext, ScriptMarketActivity.class));
        }
    }

    /**
     * As a sticky subscriber this also receives an UpdateInfo posted before registration; removing
     * it after handling stops it being delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateUserInfo(UpdateInfo bean) {
        refreshAvatar();
        EventBus.getDefault().removeStickyEvent(bean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void outLogin(ExitAppEvent bean) {
        // Logout resets the avatar to the default image.
        avatarView.setImageResource(com.torvenix.shahe.R.drawable.weidenglu_touxiang);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jumpVip(GotoPageEvent event) {
        // Page 1 opens the VIP center with 1 for svip and 0 otherwise, page 2 selects the mine
        // tab, and other values are ignored.
        if (event.getToPage() == 1) {
            VipCenterActivity.launch(getContext(), event.isSvip() ? 1 : 0);
        } else if (event.getToPage() == 2) {
            ((MainActivity) activity).selectMineTab();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginCompleteEvent(LoginCompleteEvent event) {
        refreshAvatar();
    }

    private void refreshAvatar() {
        // A non-empty avatar URL is loaded with the default image as fallback; otherwise the
        // default is set directly.
        if (!TextUtils.isEmpty(AppSessionHelper.getAvatar2())) {
            ImageLoader.load(this, AppSessionHelper.getAvatar2(), avatarView, com.torvenix.shahe.R.drawable.weidenglu_touxiang);
        } else {
            avatarView.setImageResource(com.torvenix.shahe.R.drawable.weidenglu_touxiang);
        }
    }

    @Override
    public void OnBannerClick(int type) {
        TCAgent.onEvent(activity, "首页MainFragment", "Banner点击index =" + type);
        // The index is bounds-checked against bannerList, so with 3 banners an index of 3 is
        // ignored.
        if (bannerList != null && bannerList.size() > type) {
            BannerBean bean = bannerList.get(type);
            AppSessionHelper.handleBannerJump(bean, hostContext);
        }
    }

    private void requestHomeConfig() {
        // Request parameters are the shared common params plus this app's package name and version
        // code.
        String packageName = getContext().getPackageName();
        int versionNo = AppInfoUtils.getVersionCode(getContext());
        Map<String, Object> params = PublicParamsUtil.getCommonParams();
        params.put("packageName", packageName);
        params.put("versionNo", versionNo);
        presenter.loadHomeConfig(params);
    }

    /**
     * Public entry so the host can start a pending script launch.
     */
    public void checkPendingScript() {
        showPendingScriptDialog();
    }

    private void showPendingScriptDialog() {
        // Runs once per pending item: the field is cleared after the hand-off, so repeated calls
        // do nothing; the name is passed twice, as both name arguments.
        if (pendingApp != null) {
            ScriptLauncher.runGameScript((FragmentActivity) activity,
                    pendingApp.getName(),
                    pendingApp.getName(),
                    pendingApp.packageName,
                    result -> onScriptDialogResult(result));
            pendingApp = null;
        }
    }

    /**
     * Result callback given to runGameScript; the result is not used.
     */
    private static void onScriptDialogResult(Integer result) {

    }

}
