/*
 * Edits which apps take part in a one-start-up configuration and when each runs. initViews builds
 * the adapter from the installed packages and asks the presenter for columns (type 2, page 1, size
 * 30), which arrive in showColumns. Rows can start APK downloads, which are tracked by URL in
 * pendingDownloads until they complete or fail. Every way out (back button, back key, quit) first
 * asks for confirmation while any download is pending, and quit or back also asks when the adapter
 * reports unsaved changes. Save posts the adapter's config through AppApi and returns result code
 * 100, and onDestroy cancels whatever downloads remain.
 */
package com.lanberix.assistant.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.example.arouter.log.ALog;
import com.lanberix.assistant.adapter.StartUpAppAdapter;
import com.lanberix.assistant.mvp.contract.OneStartUpConfigContract;
import com.lanberix.assistant.mvp.presenter.OneStartUpConfigPresenter;
import com.torvenix.shahe.R;
import com.drasalia.basecommonlib.AppConfig;
import com.drasalia.basecommonlib.api.AppApi;
import com.drasalia.basecommonlib.base.SyvimexMvpActivity;
import com.drasalia.basecommonlib.base.BasePresenter;
import com.drasalia.basecommonlib.bean.WoolColumnBean;
import com.drasalia.basecommonlib.bean.WoolLinkBean;
import com.drasalia.basecommonlib.dialog.CommonDialog;
import com.drasalia.basecommonlib.dialog.DialogHelper;
import com.drasalia.basecommonlib.dialog.SettingTimeDialog;
import com.drasalia.basecommonlib.entity.DataObject;
import com.drasalia.basecommonlib.ui.CommonWebViewActivity;
import com.drasalia.basecommonlib.utils.MapUtils;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.utils.FileDownloader;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class OneStartUpConfigActivity extends SyvimexMvpActivity implements OneStartUpConfigContract.IView {

    /**
     * Used both as the request code in start and as the result code set on save.
     */
    public static final int requestCode = 100;

    private StartUpAppAdapter configAdapter;

    private Map<String, Call> pendingDownloads = new HashMap<>();

    @Override
    public BasePresenter initPresenter() {
        // The cast in initViews relies on mPresenter holding the OneStartUpConfigPresenter built
        // here.
        return createPresenter();
    }


    public static void start(Activity context) {
        Intent startIntent = new Intent(context, OneStartUpConfigActivity.class);
        context.startActivityForResult(startIntent, requestCode);
    }

    @Override
    public void initViews() {
        super.initViews();
        BaseActionBar actionBar = (BaseActionBar) findViewById(R.id.action_bar);
        actionBar.setActionBarBackgroundColor("");
        actionBar.setBackBtnResource(com.lanberix.assistant.R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener(this::handleBack);
        actionBar.setMiddleTitle(com.lanberix.assistant.R.string.auto_setting_mode, "");
        actionBar.setRightTitle("", com.lanberix.assistant.R.color.color_505050);
        actionBar.getRightTitle().setOnClickListener(this::onHelpClicked);

        findViewById(com.lanberix.assistant.R.id.tv_save).setOnClickListener(this);
        findViewById(com.lanberix.assistant.R.id.tv_quit).setOnClickListener(this);
        RecyclerView appList = (RecyclerView) findViewById(com.lanberix.assistant.R.id.rv_app);
        DefaultItemAnimator animator = (DefaultItemAnimator) appList.getItemAnimator();
        // Progress updates call notifyItemChanged repeatedly; without this each update would
        // trigger a change cross-fade on the row.
        animator.setSupportsChangeAnimations(false);
        configAdapter = new StartUpAppAdapter(context.getPackageManager().getInstalledPackages(0));
        configAdapter.setOnItemActionListener(new StartUpAppAdapter.OnItemActionListener() {
            @Override
            public void onDownload(final int position, final String url) {
                downloadApp(url, position);
            }

            @Override
            public void onSetTime(WoolColumnBean bean, final int p) {
                final SettingTimeDialog dialog = new SettingTimeDialog();
                dialog.setTimes(bean.getSettingStartTime(), bean.getSettingEndTime());
                dialog.setPosition(p);
                // The chosen times are written into the bean itself, and only that row is redrawn.
                dialog.setListener((startTime, endTime, position) -> applyTime(bean, startTime, endTime, position));
                dialog.show(getSupportFragmentManager(), "");
            }

            private void applyTime(WoolColumnBean bean, String startTime, String endTime, int p) {
                bean.setSettingStartTime(startTime);
                bean.setSettingEndTime(endTime);
                configAdapter.notifyItemChanged(p);
            }
        });
        // No holders of view type 0 are pooled for reuse, while up to 50 scrolled-off rows stay
        // cached and bound to their positions, so rows keep their own views instead of being
        // rebound to other items.
        appList.getRecycledViewPool().setMaxRecycledViews(0, 0);
        appList.setItemViewCacheSize(50);
        appList.setAdapter(configAdapter);
        Map<String, Object> params = MapUtils.getPublicParams();
        params.put("columnType", 2);
        params.put("pageNum", 1);
        params.put("pageSize", 30);
        ((OneStartUpConfigPresenter) mPresenter).loadColumns(params, 2, true);
    }

    /**
     * Pending downloads take priority: confirmExit is shown even when nothing was edited. Without
     * downloads it finishes directly if the adapter is unchanged, otherwise it asks first.
     */
    private void handleBack(View v) {
        if (pendingDownloads == null || pendingDownloads.size() == 0) {
            if (configAdapter.isUnchanged()) {
                finish();
            } else {
                DialogHelper.createConfirmDialog(this, "", "", "", "", this::confirmExitFromBack).show();
            }
        } else {
            confirmExit();
        }
    }

    private void confirmExitFromBack(CommonDialog commonDialog, int which) {
        // Finishes only when the dialog reports 2; any other value leaves the screen open. The
        // same rule holds in confirmExitFromQuit and confirmExitFromLeave.
        if (2 == which) {
            finish();
        }
    }

    private void onHelpClicked(View v) {
        CommonWebViewActivity.start(this,
                AppConfig.HELP_PAGE_URL,
                "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (configAdapter != null) {
            // Refreshes the installed package list on return, for example after an APK from a
            // download has been installed elsewhere.
            configAdapter.setInstalledPackages(context.getPackageManager().getInstalledPackages(0));
        }
    }

    @Override
    public void showLink(DataObject<WoolLinkBean> object, String url) {

    }

    @Override
    public void showLoading() {
        showLoadingDialog("");
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    public OneStartUpConfigPresenter createPresenter() {
        return new OneStartUpConfigPresenter();
    }

    @Override
    public int layoutId() {
        return com.lanberix.assistant.R.layout.activity_one_start_up_config;
    }

    @Override
    public void onClick(View v) {
        if (pendingDownloads == null || pendingDownloads.size() == 0) {
            if (v.getId() == com.lanberix.assistant.R.id.tv_quit) {
                if (configAdapter.isUnchanged()) {
                    finish();
                } else {
                    DialogHelper.createConfirmDialog(OneStartUpConfigActivity.this, "",
                            "", "", "", OneStartUpConfigActivity.this::confirmExitFromQuit).show();
                }
            } else if (v.getId() == com.lanberix.assistant.R.id.tv_save) {
                AppApi.saveOneStartUpConfig(configAdapter.getConfig());
                // The result code is requestCode (100) rather than RESULT_OK, so the caller must
                // check for 100.
                setResult(requestCode);
                finish();
            }
        } else {
            confirmExit();
        }
    }

    private void confirmExitFromQuit(CommonDialog commonDialog, int which) {
        if (2 == which) {
            finish();
        }
    }

    private void confirmExit() {
        DialogHelper.createConfirmDialog(OneStartUpConfigActivity.this,
                "", "",
                "", "", OneStartUpConfigActivity.this::confirmExitFromLeave)
                .show();
    }

    private void confirmExitFromLeave(CommonDialog commonDialog, int which) {
        if (2 == which) {
            finish();
        }
    }

    @Override
    public void showColumns(DataObject<List<WoolColumnBean>> dataObject, int requestCode) {
        // Status 1 fills the rows. Any other status shows the server message, or the network_err
        // string when that message is empty.
        if (dataObject.getStatus() == 1) {
            configAdapter.setColumns(dataObject.getContent());
        } else {
            toast(TextUtils.isEmpty(dataObject.getMsg()) ? getString(com.lanberix.assistant.R.string.network_err) : dataObject.getMsg());
        }
    }

    @Override
    public void onBackPressed() {
        // With no pending downloads this defers to handleBack, which applies the unsaved-changes
        // check.
        if (pendingDownloads == null || pendingDownloads.size() == 0) {
            handleBack(null);
        } else {
            confirmExit();
        }
    }

    /**
     * The class lock makes the check-then-put on pendingDownloads happen as one step. An empty URL
     * or a URL already downloading only shows a toast, so each URL has at most one running Call.
     */
    private void downloadApp(final String url, final int index) {
        synchronized (OneStartUpConfigActivity.class) {
            if (TextUtils.isEmpty(url)) {
                toast("");
                return;
            }
            if (!pendingDownloads.containsKey(url)) {
                Call call = FileDownloader.getInstance().download(url, new FileDownloader.DownloadCallback() {
                    @Override
                    public void onProgress(final long total, final long current, final int percent) {
                        // Callbacks can arrive off the UI thread, so adapter updates are posted
                        // with runOnUiThread. Each update targets the row index captured when the
                        // download started.
                        runOnUiThread(() -> showProgress(percent, total, current, index));
                    }

                    private void showProgress(int percent, long total, long current, int p) {
                        ALog.i(percent + "====" + total + "" + current);
                        configAdapter.updateProgress(percent, p);
                    }

                    @Override
                    public void onComplete(final File file) {
                        ALog.i("");
                        // Removing the URL on both completion and failure lets it be downloaded
                        // again, and lets the exit paths stop asking for confirmation.
                        pendingDownloads.remove(url);
                        runOnUiThread(() -> showComplete(file, index));
                    }

                    private void showComplete(File file, int p) {
                        configAdapter.onDownloadComplete(file, p);
                    }

                    @Override
                    public void onFail(String message) {
                        ALog.i(message + "");
                        pendingDownloads.remove(url);
                        runOnUiThread(() -> showFailed(index));
                    }

                    private void showFailed(int position) {
                        configAdapter.onDownloadFailed(position);
                    }
                });
                pendingDownloads.put(url, call);
            } else {
                toast("");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every Call still in the map belongs to a download that has not completed or failed, and
        // each one is cancelled when the activity is destroyed.
        if (pendingDownloads.size() > 0) {
            for (String url : pendingDownloads.keySet()) {
                Call call = pendingDownloads.get(url);
                if (call != null) {
                    call.cancel();
                }
            }
        }
    }
}
