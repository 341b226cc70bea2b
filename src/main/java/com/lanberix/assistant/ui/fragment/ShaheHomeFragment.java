/*
 * Shows the sandbox home screen: a three-column grid that mixes local games matched to scripts
 * (AppItemBean), apps installed in the sandbox (AppData) and a trailing add button, with an
 * optional banner above it. On view creation it registers with EventBus, builds the grid and asks
 * matchedPresenter for matched games; both its ok and fail callbacks end in loadVirtualApps, whose
 * result rebuilds virtualList and requests script counts by name. Install requests arrive as
 * EventBus events and go to the injected presenter, so setPresenter must run before any install,
 * delete or script lookup. onAppAdded and onInstallProgress count the batch down to close the
 * progress dialog, and taps either open a game's script list or launch a sandboxed app once the
 * user is logged in.
 */
package com.lanberix.assistant.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvimex.bean.AppData;
import com.syvimex.bean.PackageAppData;
import com.example.arouter.log.ALog;
import com.gf.p.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanberix.assistant.R;
import com.lanberix.assistant.mvp.contract.ShaheHomeContract;
import com.lanberix.assistant.mvp.presenter.ShaheHomePresenter;
import com.lanberix.assistant.adapter.base.MultiItemTypeAdapter;
import com.lanberix.assistant.adapter.VirtualAppAdapter;
import com.fennonor.data.AppDataRepository;
import com.fennonor.utils.ShaheAppCache;
import com.lanberix.assistant.sandbox.util.SandboxLauncher;
import com.lanberix.assistant.sandbox.data.AddAppButton;
import com.zaldetec.kaifaban.guagua.activity.GameScriptListActivity;
import com.lanberix.assistant.ui.activity.ListAppsActivity;
import com.lanberix.assistant.ui.fragment.base.SyvimexFragment;
import com.lanberix.assistant.widget.banner.Banner;
import com.lanberix.assistant.widget.banner.ImageLoaderInterface;
import com.torvenix.shahe.client.util.AbiUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tendcloud.tenddata.TCAgent;
import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.image.ImageLoader2;
import com.drasalia.basecommonlib.api.AppApi;
import com.drasalia.basecommonlib.bean.BannerBean;
import com.drasalia.basecommonlib.bean.SingleKeyBean;
import com.drasalia.basecommonlib.callback.ResultCallback;
import com.drasalia.basecommonlib.dialog.CommonDialog;
import com.drasalia.basecommonlib.dialog.DialogHelper;
import com.drasalia.basecommonlib.dialog.ProgressDialogHelper;
import com.drasalia.basecommonlib.entity.AppInfoLite;
import com.drasalia.basecommonlib.entity.AppItemBean;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.event.SendScriptGameName;
import com.drasalia.basecommonlib.event.ShaheAutoInstallAndRunEvent;
import com.drasalia.basecommonlib.utils.CryptoUtils;
import com.drasalia.basecommonlib.utils.StringUtils2;
import com.drasalia.basecommonlib.utils.ToastUtils;
import com.drasalia.basecommonlib.utils.ViewTextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 沙盒安装的游戏
 */
public class ShaheHomeFragment extends SyvimexFragment implements ShaheHomeContract.View ,ResultCallback{

    @BindView(R.id.ll_matched)
    View ll_matched;
    @BindView(R.id.localScriptRecyclerView)
    RecyclerView localScriptRecyclerView;
    @BindView(R.id.modRefreshLayout)
    SmartRefreshLayout modRefreshLayout;
    @BindView(R.id.virtualRecyclerView)
    RecyclerView virtualRecyclerView;
    @BindView(R.id.virtual_parent)
    LinearLayout virtualParent;
    /**
     * Matched games from matchedPresenter; on every rebuild in refreshDataList they are placed
     * ahead of the sandbox apps.
     */
    private List<AppItemBean> matchedApps = new ArrayList<>();
    /**
     * Backing list handed to virtualAdapter in setupVirtualList, so after that it is changed in
     * place and never replaced; each change must be followed by an adapter notify.
     */
    private List<Object> virtualList = new ArrayList<>();
    /**
     * Created lazily and kept as the last element whenever the list is not empty; updateEmptyView
     * checks for this instance to avoid adding it twice.
     */
    private AddAppButton addButton;
    private AppData selectedApp;
    private String scriptGameName;
    /**
     * Offset between adapter positions and virtualList indexes; nothing shown changes it from 0,
     * so the two indexes coincide.
     */
    private int headerCount = 0;
    private int selectedPosition;
    private ShaheHomeContract.Presenter presenter;
    private VirtualAppAdapter virtualAdapter;
    /**
     * Used as a set of package names already in the sandbox (each key maps to itself); it is
     * filled on load and install, trimmed on removal, and passed to ListAppsActivity.
     */
    private Map<String, String> packageNames = new HashMap<>();
    /**
     * Counts onInstallProgress calls for the current lastAppList batch and is reset to 0 when the
     * batch size is reached.
     */
    private int installedCount = 0;
    private List<AppInfoLite> lastAppList;
    /**
     * Batch from the auto-install event; while it is non-empty, each app reported by onAppAdded is
     * launched straight away.
     */
    private ArrayList<AppInfoLite> autoInstallList = new ArrayList<>();
    /**
     * When true, runPendingGame installs and starts pendingItem through
     * SandboxLauncher.launchLocal instead of opening its script list; taps in this class set it to
     * false.
     */
    private boolean needSandboxInstall = false;
    /**
     * Installs still outstanding for the current batch; onAppAdded decrements it and closes the
     * progress dialog at 0.
     */
    private int pendingInstallCount = 0;
    private AppItemBean pendingItem;
    private ShaheHomePresenter matchedPresenter;
    /**
     * False when setMatchedList ran before ll_matched was bound, which lets
     * refreshMatchedVisibility apply the section visibility later.
     */
    private boolean matchedLayoutShown = false;

    private Banner homeBanner;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_virtualhome;
    }


    @Override
    protected void onFirstVisible() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onLazyLoad() {
    }


    @Override
    @Nullable
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public void ok(Object model) {
        // Unchecked cast: matchedPresenter reports the matched game list through this callback,
        // and setMatchedList then triggers the sandbox app load.
        setMatchedList((List<AppItemBean>) model);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws if the same subscriber registers twice, and the view can be recreated
        // while the fragment (unregistered only in onDestroy) is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The adapter is set up before the matched games are requested because the load callbacks
        // end in updateEmptyView, which notifies virtualAdapter.
        matchedPresenter = new ShaheHomePresenter(this, getActivity());
        setupVirtualList();
        matchedPresenter.loadMatchedGames();
        if (AppConfig.showBanner) {
            matchedPresenter.loadBanner();
        }
        initViews();
        // Keeps a copy of the bundled app-debug.apk asset in the root directory: it is copied when
        // absent, when its size differs from the asset's available() count (a 1,000-byte asset
        // against a 900-byte file forces a re-copy), or when reading the asset fails.
        File appFile = new File(Utils.getRootDir(), "app-debug.apk");
        if (appFile.exists()) {
            try {
                InputStream open = getActivity().getApplicationContext().getAssets().open("app-debug.apk");
                long fileSize = open.available();
                open.close();
                if (fileSize != appFile.length()) {
                    Utils.copyFiles(getActivity(), "app-debug.apk", true);
                }
            } catch (IOException e) {
                Utils.copyFiles(getActivity(), "app-debug.apk", true);
                e.printStackTrace();
            }
        } else {
            Utils.copyFiles(getActivity(), "app-debug.apk", true);
        }
    }

    private void initViews() {
        homeBanner = (Banner) rootView.findViewById(R.id.homemain_banner);
        int[] resIds = {R.id.tv_add_game_hint, R.id.tv_title, R.id.tv_add_game};
        int[] textRes = {R.array.add_game_hint, R.array.shahe, R.array.add_game};
        ViewTextUtils.setTexts(rootView, resIds, textRes);
        rootView.findViewById(R.id.gotoPhoneapp).setOnClickListener(this::onGotoPhoneAppClick);
        rootView.findViewById(R.id.tv_add_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLocalAppList();
            }
        });
        virtualRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The top of the first visible child is 0 or more only when the grid is scrolled
                // to its start, so pull-to-refresh is enabled only there; the check runs on scroll
                // state changes, not on every scroll.
                int top = recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
                modRefreshLayout.setEnableRefresh(top >= 0);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void onGotoPhoneAppClick(View v) {
        openLocalAppList();
    }

    private void setupVirtualList() {
        modRefreshLayout.setEnableLoadMore(false);
        modRefreshLayout.setEnableOverScrollDrag(false);
        virtualList = new ArrayList<>();
        virtualRecyclerView.setHasFixedSize(false);
        virtualRecyclerView.setNestedScrollingEnabled(false);
        // Three columns; the same span count is passed to VirtualAppAdapter.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        virtualRecyclerView.setLayoutManager(layoutManager);
        virtualAdapter = new VirtualAppAdapter(getActivity(), virtualList, 3,
                ShaheHomeFragment::onRemoveCallback);
        virtualAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                TCAgent.onEvent(getContext(), ShaheHomeFragment.getSandboxPageName(), "点击沙盒匹配到的游戏");
                // The item type decides the action: the add button opens the local app list, a
                // sandbox app becomes selectedApp, and a matched game becomes pendingItem for its
                // script list.
                if (virtualList.get(position) instanceof AddAppButton) {
                    openLocalAppList();
                    return;
                } else if (virtualList.get(position) instanceof AppData) {
                    ALog.i("  本地沙盒游戏点击");
                    // The adapter position minus headerCount gives the list index; it is kept for
                    // the later notifyItemChanged in runPendingGame.
                    selectedPosition = position - headerCount;
                    selectedApp = (AppData) virtualList.get(selectedPosition);
                    scriptGameName = selectedApp.getName(context);
                } else if (virtualList.get(position) instanceof AppItemBean) {
                    needSandboxInstall = false;
                    ALog.i("匹配到的有脚本的本地游戏点击");
                    pendingItem = (AppItemBean) virtualList.get(position - headerCount);
                    scriptGameName = StringUtils2.formatName(pendingItem.getName());
                }
                // runPendingGame gives pendingItem priority over selectedApp, and both tap
                // branches end here.
                runPendingGame();
            }

            /**
             * @param position  包含 headerCount
             */
            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                ALog.i("tagLewan", "onResult: mDatas.size =  = " + virtualList.size() + "mDatas.remove index = " + (position - headerCount));
                // Long press deletes the app after confirmation; returning true consumes the event
                // so no click follows.
                removeAppAt(position - headerCount);
                return true;
            }
        });
        virtualRecyclerView.setAdapter(virtualAdapter);
    }

    private static void onRemoveCallback(Integer appIndex) {

    }

    private void openLocalAppList() {
        TCAgent.onEvent(getContext(), getSandboxPageName() + " 跳转", "本地列表页");
        // packageNames is passed so the list screen knows which packages are already in the
        // sandbox.
        ListAppsActivity.startWithItems(getActivity(), packageNames);
    }

    /**
     * Resolves the tapped entry to an AppData: a matched game is looked up by package name in
     * AppDataRepository, and a lookup error counts as not installed, which ends in a toast instead
     * of a dialog.
     */
    private void removeAppAt(int position) {
        TCAgent.onEvent(getContext(), getSandboxPageName(), "长按删除沙盒中的应用");
        AppDataRepository helper = new AppDataRepository(getContext());
        AppData data = null;
        Object o = virtualList.get(position);
        if (o instanceof AddAppButton) {
            return;
        }else if (o instanceof AppItemBean) {
            try {
                data = helper.getAppData(((AppItemBean) o).packageName);
            } catch (Exception e) {
            }
        } else if (o instanceof AppData) {
            data = (AppData) o;
        }
        if (data == null) {
            ToastUtils.show("暂未在沙盒安装，不用删除");
            return;
        }
        try {
            AppData fData = data;
            // The confirm handler gets the resolved AppData through a final copy because the
            // lambda can capture only effectively final locals.
            DialogHelper.createConfirmDialog(getActivity(), "确认从沙盒中移除？", (dialog1, which) -> onRemoveConfirmed(fData, dialog1, which)).show();
        } catch (Exception ignore) {
        }
    }

    private void onRemoveConfirmed(AppData data, CommonDialog dialog, int which) {
        // Only the dialog button code 3 proceeds; any other code closes the dialog without
        // removing anything.
        if (which == 3) {
            TCAgent.onEvent(getActivity(), getSandboxPageName(), data.getName(getActivity()) + "被删除");
            // virtualList is not changed here; the grid entry is removed in onAppRemoved.
            presenter.deleteApp(data);
            String pkgName = "";
            if (data instanceof PackageAppData) {
                pkgName = ((PackageAppData) data).packageName;
            }

            // Only a PackageAppData carries a package name; without one, packageNames and the app
            // cache are left untouched.
            if (!TextUtils.isEmpty(pkgName)) {
                packageNames.remove(pkgName);
                ShaheAppCache.removeCachedAppId(pkgName);
            }
            ToastUtils.show("移除成功");
        }
    }

    private static void onInstallCallback(Integer progress) {

    }

    @Override
    public void onVirtualAppsLoaded(List<AppData> models) {
        refreshDataList(models);
    }

    /**
     * Rebuilds the grid as matched games followed by sandbox apps, dropping any sandbox app whose
     * display name equals a matched game's name and marking it hasMatchedLocal. For example,
     * matched [A] and sandbox [A, B] give [A(matched), B, add button].
     */
    private void refreshDataList(List<AppData> models) {
        if (models != null && models.size() > 0) {
            for (int index = 0; index < models.size(); index++) {
                if (models.get(index) instanceof PackageAppData) {
                    PackageAppData data = (PackageAppData) models.get(index);
                    packageNames.put(data.packageName, data.packageName);
                }
            }
        }
        virtualList.clear();
        virtualList.addAll(matchedApps);
        virtualList.addAll(models);
        for (int i = 0; i < models.size(); i++) {
            for (int j = 0; j < matchedApps.size(); j++) {
                AppData mode = models.get(i);
                if (mode instanceof PackageAppData && mode.getName(context) != null && mode.getName(context).equals(matchedApps.get(j).getName())) {
                    ((PackageAppData) mode).setHasMatchedLocal(true);
                    // remove(Object) drops the first equal entry, and the contains check skips it
                    // when an earlier matched name already removed it.
                    if (virtualList.contains(mode)) {
                        virtualList.remove(mode);
                    }
                }
            }
        }
        // updateEmptyView appends the add button and redraws, then the script counts are requested
        // for the rebuilt list.
        updateEmptyView();
        fetchMatchedScriptInfo();
    }

    private void updateEmptyView() {
        // An empty list shows the add-game hint instead of the button; any other list gets exactly
        // one add button at its end and hides the hint.
        if (virtualList.isEmpty()) {
            rootView.findViewById(R.id.tv_add_game).setVisibility(View.VISIBLE);
        } else {
            if (!virtualList.contains(addButton) && getContext() != null) {
                if (addButton == null) {
                    addButton = new AddAppButton(getContext());
                }
                virtualList.add(addButton);
            }
            rootView.findViewById(R.id.tv_add_game).setVisibility(View.GONE);
        }
        virtualAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAppUninstalled(AppInfoLite info) {
        packageNames.remove(info.packageName);
    }

    @Override
    public void onAppAdded(AppData data) {
        // A null result closes the dialog without decrementing pendingInstallCount, so the rest of
        // the batch does not reach the 0 check through this call.
        if (data == null) {
            ToastUtils.show("该游戏添加沙盒失败，请重试");
            dismissProgressDialog();
            return;
        }
        pendingInstallCount--;
        // Auto-install mode launches the app right away, using scriptGameName as the script name
        // when one was sent and falling back to the app name otherwise.
        if (!autoInstallList.isEmpty()) {
            ALog.i("tagLewan", "addAppToLauncher: 此时为沙盒自动安装游戏并运行");
            PackageAppData packageApp = (PackageAppData) data;
            ALog.i("脚本运行  addAppToLauncher scriptGameName =" + scriptGameName);
            SandboxLauncher.launch(context, packageApp.icon, packageApp.name, TextUtils.isEmpty(scriptGameName) ? packageApp.name : scriptGameName, packageApp.gameId, packageApp.packageName);
        }
        if (pendingInstallCount == 0) {
            ALog.i("tagLewan", "addAppToLauncher: 加载游戏完成，取消弹窗: model==null shaheAutoInstallAndRunList.size = " + autoInstallList.size());
            autoInstallList.clear();
            dismissProgressDialog();
        }
        // Inserting at size minus 1 places the new app just before the last element, which keeps
        // the add button last: [M, S1, Add] (size 3) becomes [M, S1, new, Add]; an empty list
        // inserts at 0.
        int pos = virtualList.isEmpty() ? 0 : virtualList.size() - 1;
        boolean flag = false;
        // An app whose name equals a matched game is not added, because the matched entry already
        // represents it in the grid.
        for (int i = 0; i < virtualList.size(); i++) {
            Object o = virtualList.get(i);
            if (o instanceof AppItemBean) {
                AppItemBean appBean = (AppItemBean) o;
                if (appBean.getName() != null && appBean.getName().equals(data.getName(activity))) {
                    flag = true;
                    break;
                }
            }
        }
        if (!flag) {
            virtualList.add(pos, data);
            updateEmptyView();
            virtualAdapter.notifyItemInserted(pos + headerCount);
            if (virtualRecyclerView != null) {
                virtualRecyclerView.smoothScrollToPosition(virtualAdapter.getItemCount());
            }
        }
    }

    @Override
    public void onAppRemoved(AppData data) {
        // The grid is refreshed only when the entry was actually present.
        if (virtualList.remove(data)) {
            updateEmptyView();
        }
    }

    @Override
    public void onInstallProgress(AppData data, String msg, int progress) {
        // indexOf depends on AppData equality; an entry that is not found is not redrawn, but the
        // install still counts.
        if (virtualList.indexOf(data) >= 0) {
            virtualAdapter.notifyItemChanged(virtualList.indexOf(data) + headerCount);
        }
        TCAgent.onEvent(getActivity(), getSandboxPageName() + "添加应用", "《" + data.getName(getActivity()) + "》");
        // Each progress call counts as one install from lastAppList; with 3 apps the third call
        // resets the count, closes the dialog and reloads the app cache. Without a lastAppList the
        // counter keeps growing.
        installedCount++;
        if (lastAppList != null && installedCount >= lastAppList.size()) {
            installedCount = 0;
            ProgressDialogHelper.dismissDialog();
            if (getActivity() != null) {
                ShaheAppCache.loadAppData(getActivity());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shaheAutoInstallAndRunEvent(ShaheAutoInstallAndRunEvent shaheAutoInstallAndRunEvent) {
        ALog.i("沙盒安装应用。。" + activity);
        if (shaheAutoInstallAndRunEvent.getAppList() == null || shaheAutoInstallAndRunEvent.getAppList().isEmpty()) {
            return;
        }
        ArrayList<AppInfoLite> appList = shaheAutoInstallAndRunEvent.getAppList();
        // Only the first app's native libraries are inspected; a 64-bit ABI set or an unreadable
        // one cancels the whole batch before any install starts.
        String path = appList.get(0).path;
        Set<String> libs = AbiUtils.getAbis(path);
        if (libs != null && !libs.isEmpty()) {
            if (AbiUtils.is64Bit(libs)) {
                ToastUtils.show("当前游戏为64位，沙盒暂不支持64位游戏");
                return;
            }
        } else {
            ToastUtils.show("获取参数异常");
            return;
        }
        ProgressDialogHelper.showDialog(getActivity(), "正在安装沙盒游戏...");
        // The batch replaces any previous one; pendingInstallCount starts at its size and each
        // install gets its list index.
        autoInstallList.clear();
        autoInstallList.addAll(shaheAutoInstallAndRunEvent.getAppList());
        pendingInstallCount = autoInstallList.size();
        for (int i = 0; i < autoInstallList.size(); i++) {
            AppInfoLite info = autoInstallList.get(i);
            packageNames.put(info.packageName, info.packageName);
            presenter.installApp(null,info, i);
            ALog.i("tagLewan", "fragment 沙盒自动安装：" + info.appName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getScriptGameName(SendScriptGameName sendScriptGameName) {
        // Stored as the script name used by the next SandboxLauncher.launch, in both onAppAdded
        // and runPendingGame.
        scriptGameName = sendScriptGameName.getScriptGameName();
        ALog.i("脚本运行  eventBus getScriptGameName()  scriptGameName =" + scriptGameName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventAddApplist(ArrayList<AppInfoLite> list) {
        ALog.i("tagLewan", "eventAddApplist: m00");
        if (null == list || list.size() <= 0) {
            return;
        }
        Object o;
        for (Object aList : list) {
            o = aList;
            if (!(o instanceof AppInfoLite)) {
                return;
            }
        }
        ALog.i("tagLewan", "eventAddApplist: 11");
        // Kept so onInstallProgress can tell when every app in this batch has reported.
        lastAppList = list;
        ProgressDialogHelper.showDialog(getActivity(), "正在安装沙盒游戏...");
        pendingInstallCount = lastAppList.size();
        for (int index = 0; index < lastAppList.size(); index++) {
            AppInfoLite info = lastAppList.get(index);
            packageNames.put(info.packageName, info.packageName);
            presenter.installApp(null,info, index);
        }
    }



    @Override
    public void onDestroyView() {
        // Closes the progress dialog so it does not outlive the fragment's view.
        ProgressDialogHelper.dismissDialog();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    public void setPresenter(ShaheHomeContract.Presenter presenter) {
        // Must be set before installs, deletes or script lookups, since presenter is used without
        // a null check.
        this.presenter = presenter;
    }

    /**
     * Public entry that repeats the tap action, for example after login: a pendingItem runs once,
     * while selectedApp is not cleared and launches again.
     */
    public void continueRun() {
        runPendingGame();
    }

    private void runPendingGame() {
        // pendingItem is cleared after use so its action runs only once.
        if (pendingItem != null) {
            if (needSandboxInstall) {
                needSandboxInstall = false;
                SandboxLauncher.launchLocal((FragmentActivity) activity, pendingItem.getName(), pendingItem.getName(), pendingItem.packageName, ShaheHomeFragment::onInstallCallback);
            } else {
                GameScriptListActivity.Companion.start(context, pendingItem.getId(), StringUtils2.formatName(pendingItem.getName()),
                         pendingItem.packageName, pendingItem.getLocalIcon(), null, "沙盒");
            }
            pendingItem = null;
        } else if (selectedApp != null && !selectedApp.isLoading()) {
            if (com.drasalia.basecommonlib.api.AppApi.isLogin()) {
                virtualAdapter.notifyItemChanged(selectedPosition);
                if (selectedApp instanceof AddAppButton) {
                    openLocalAppList();
                } else {
                    PackageAppData selectedApp = (PackageAppData) this.selectedApp;
                    ALog.i("脚本运行  continueRun scriptGameName =" + scriptGameName);
                    SandboxLauncher.launch(context, selectedApp.icon, selectedApp.name, scriptGameName, selectedApp.gameId, selectedApp.packageName);
                }
            } else {
                ARouter.getInstance().build("/user/LoginActivity").navigation();
            }
        }
    }

    public void fetchMatchedScriptInfo() {
        // Names are joined with a trailing comma, for example "A,B,", covering both sandbox apps
        // and matched games.
        StringBuffer buffer = new StringBuffer();
        for (Object o : virtualList) {
            if (o instanceof AppData) {
                buffer.append(((AppData) o).getName(activity));
                buffer.append(",");
            }else if (o instanceof AppItemBean) {
                buffer.append(((AppItemBean) o).getName());
                buffer.append(",");
            }
        }
        presenter.fetchScriptInfo(buffer.toString(), new ResultCallback() {

            @Override
            public void ok(Object model) {
                applyScriptInfo((DataObject<Map<String, AppItemBean>>) model);
            }

            @Override
            public void fail(String msg) {

            }
            // Each entry is compared against every returned script record: sandbox apps match on
            // their display name and matched games on the record's local name, and a match copies
            // the script count and game id. A failure leaves the counts unchanged.
            public void applyScriptInfo(DataObject<Map<String, AppItemBean>> model) {
                for (Object item : virtualList) {
                    for (Map.Entry<String, AppItemBean> gameEntry : model.getContent().entrySet()) {
                        if (item instanceof AppData) {
                            AppData mode = (AppData) item;
                            if (mode.getName(activity).equals(gameEntry.getValue().getName())) {
                                mode.setScriptNum(gameEntry.getValue().getScriptNum());
                                mode.setGameId(gameEntry.getValue().getId());
                                ALog.i("tagLewan", "onDone: Key = " + gameEntry.getKey() + ", Value = " + gameEntry.getValue());
                            }
                        } else if (item instanceof AppItemBean) {
                            AppItemBean itemBean = (AppItemBean) item;
                            if (itemBean.getName().equals(gameEntry.getValue().getLocalName())) {
                                itemBean.setScriptNum(gameEntry.getValue().getScriptNum());
                                itemBean.setId(gameEntry.getValue().getId());
                                ALog.i("tagLewan", "onDone: Key = " + gameEntry.getKey() + ", Value = " + gameEntry.getValue());
                            }
                        }
                    }
                }
                // Redraws the grid so the new script counts show.
                updateEmptyView();
            }
        });
    }

    @Override
    public void onNoData() {

    }

    @Override
    public void loadBanner(SingleKeyBean bean) {
        // The banner config is an encrypted JSON array that is decrypted and parsed into
        // BannerBean items, and the same list drives both the images and the click handler.
        String value = CryptoUtils.decrypt(bean.getValue());
        Type type = new TypeToken<List<BannerBean>>() {
        }.getType();
        List<BannerBean> bannerList = new Gson().fromJson(value, type);

        homeBanner.setImageLoader(new ImageLoaderInterface() {
            @Override
            public void displayImage(Context context, Object path, View imageView) {
                BannerBean banner = (BannerBean) path;
                ImageLoader2.loadImage(context, banner.getIcon(), (ImageView) imageView);
            }

            @Override
            public View createImageView(Context context) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }
        }).setOnBannerListener(position -> onBannerClick(bannerList, position)).setAutoPlay(false).setImages(bannerList).start();
    }

    private void onBannerClick(List<BannerBean> datas, int position) {
        TCAgent.onEvent(getContext(), getSandboxPageName() + "轮播图点击", String.valueOf(position));
        // The bounds check skips clicks when the list is null or shorter than the clicked
        // position.
        if (datas != null && datas.size() > position) {
            BannerBean banner = datas.get(position);
            AppApi.bannerJump(banner, context, "沙盒banner");
        }
    }

    @Override
    public void fail(String error) {
        // When matched games fail to load, the section is hidden but the sandbox apps are still
        // loaded, so the grid still fills.
        matchedApps.clear();
        ll_matched.setVisibility(View.GONE);
        matchedPresenter.loadVirtualApps();
    }



    public void setMatchedList(List<AppItemBean> bean) {
        matchedApps.clear();
        // A null or empty result hides the matched section; the sandbox app load starts only when
        // ll_matched is bound.
        boolean empty = (bean == null || bean.isEmpty());
        if (!empty) {
            matchedApps.addAll(bean);
        }
        if (ll_matched != null) {
            ll_matched.setVisibility(empty ? android.view.View.GONE : android.view.View.VISIBLE);
            matchedLayoutShown = true;
            matchedPresenter.loadVirtualApps();
        } else {
            matchedLayoutShown = false;
        }
    }

    public void refreshMatchedVisibility() {
        // Applies the visibility and loads the sandbox apps only when setMatchedList ran before
        // the view was bound.
        if (!matchedLayoutShown && ll_matched != null) {
            ll_matched.setVisibility(matchedApps.size() > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
            matchedPresenter.loadVirtualApps();
        }
    }

    public static String getSandboxPageName() {
        // Shared page label used for every analytics event on this screen.
        return "沙盒页";
    }

}
