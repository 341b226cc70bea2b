/*
 * Shows a dialog that lists the environments a script needs to run in: at most one cloud phone
 * entry and one virtual machine entry, each with its icon, name, size, description and a single
 * action button. Callers pass entries through addDataCloudPhone and setData before the view is
 * built, because initView reads them only once. For an app that isn't installed, initView posts a
 * DownloadEvent that carries a listener whose callbacks update that row's progress overlay.
 * onClick posts the download or opens the app, page or tutorial. Closing the dialog or destroying
 * its view posts code-2 events for both URLs and drops the listeners.
 */
package com.drasalia.basecommonlib.dialog;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.arouter.log.ALog;
import com.drasalia.basecommonlib.BmConstant;
import com.drasalia.basecommonlib.image.ImageLoader2;
import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.base.BaseFragmentDialog;
import com.drasalia.basecommonlib.bean.DownloadBean;
import com.drasalia.basecommonlib.event.DownloadEvent;
import com.drasalia.basecommonlib.ui.CommonWebViewActivity;
import com.drasalia.basecommonlib.utils.AppUtils;
import com.drasalia.basecommonlib.utils.BmNetWorkUtils;
import com.drasalia.basecommonlib.utils.OkHttpDownUtil;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 运行环境需求提示框
 */
public class RunHintDialog extends BaseFragmentDialog {
    /**
     * Cloud phone entry: set by addDataCloudPhone, or else filled from the first type-1 item in
     * data.
     */
    private DownloadBean cloudPhoneBean;
    /**
     * Virtual machine entry: the first item in data whose type is 2 or 3.
     */
    private DownloadBean virtualBean;
    private OkHttpDownUtil.HttpDownListener cloudPhoneListener;
    private OkHttpDownUtil.HttpDownListener virtualListener;
    /**
     * Mixed list of entries that initView sorts by type into the two bean fields.
     */
    private List<DownloadBean> data;

    @Override
    public int setLayout() {
        return R.layout.dialog_run_hint;
    }

    /**
     * Must be called before initView to take effect; a bean set here wins over any type-1 entry in
     * data.
     */
    public void addDataCloudPhone(DownloadBean cloudPhoneBean) {
        this.cloudPhoneBean = cloudPhoneBean;
    }

    /**
     * Must be called before initView; a null list leaves the beans as they are.
     */
    public void setData(List<DownloadBean> data) {
        this.data = data;
    }

    /**
     * Picks the two beans, fills or hides each row, sets the button text from the install state
     * and, for apps not installed, posts a code-0 event with the progress listener.
     */
    @Override
    public void initView(View viewHolder) {
        TextView tvHint = viewHolder.findViewById(R.id.tv_hint);
        viewHolder.findViewById(R.id.iv_close).setOnClickListener(this);
        RelativeLayout layoutVirtual = viewHolder.findViewById(R.id.rl_virtual);
        RelativeLayout layoutCloudPhone = viewHolder.findViewById(R.id.rl_cloud_phone);
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                DownloadBean downloadBean = data.get(i);
                // Type 1 is routed to the cloud phone row and types 2 and 3 to the virtual row;
                // any other type is ignored.
                if (downloadBean.getType() == 1) {
                    // The null check keeps the first match, so later items of the same type and an
                    // earlier addDataCloudPhone value are not overwritten.
                    if (cloudPhoneBean == null) {
                        cloudPhoneBean = downloadBean;
                    }
                } else if (downloadBean.getType() == 2 || downloadBean.getType() == 3) {
                    if (virtualBean == null) {
                        virtualBean = downloadBean;
                    }
                }
            }
        }
        // With no virtual bean the whole row is hidden and onClick never sees its ids, so
        // virtualBean is non-null wherever those handlers run.
        if (virtualBean == null) {
            layoutVirtual.setVisibility(View.GONE);
        } else {
            layoutVirtual.setVisibility(View.VISIBLE);
            ImageView ivIcon = viewHolder.findViewById(R.id.iv_virtual_icon);
            TextView tvName = viewHolder.findViewById(R.id.tv_virtual_name);
            TextView tvSize = viewHolder.findViewById(R.id.tv_virtual_size);
            TextView tvTutorials = viewHolder.findViewById(R.id.tv_virtual_tutorials);
            TextView tvContent = viewHolder.findViewById(R.id.tv_virtual_content);
            TextView tvUse = viewHolder.findViewById(R.id.tv_virtual);
            TextView tvRecommend = viewHolder.findViewById(R.id.tv_virtual_recommend);
            // Only a recommend value of exactly 1 shows the badge.
            tvRecommend.setVisibility(virtualBean.getRecommend() == 1 ? View.VISIBLE : View.GONE);
            RelativeLayout rlDownloadLoading = viewHolder.findViewById(R.id.rl_virtual_loading);
            ProgressBar pbDownloadLoading = viewHolder.findViewById(R.id.pb_virtual_loading);
            TextView tvDownloadLoading = viewHolder.findViewById(R.id.tv_virtual_loading);
            //加载图片
            ImageLoader2.loadImage(getContext(), virtualBean.getIcon(), ivIcon);
            //软件名字
            tvName.setText(virtualBean.getName());
            //软件大小
            tvSize.setText(AppUtils.formetFileSize(virtualBean.getSize()));
            //有攻略地址时才显示教程入口
            if (TextUtils.isEmpty(virtualBean.getStrategyUrl())) {
                tvTutorials.setVisibility(View.GONE);
            } else {
                tvTutorials.setVisibility(View.VISIBLE);
                tvTutorials.setOnClickListener(this);
            }
            //软件描述
            tvContent.setText(Html.fromHtml(virtualBean.getContent()));
            //下载按钮
            RelativeLayout rlDownload = viewHolder.findViewById(R.id.rl_virtual_download);
            rlDownload.setOnClickListener(this);
            // Type 3 is a guide page, not a download, so no progress listener is built for it and
            // virtualListener stays null.
            if (virtualBean.getType() != 3) {
                //不是攻略，监听下载进度
                virtualListener = new OkHttpDownUtil.HttpDownListener() {
                    @Override
                    public void onStop() {
                        // View updates are posted through runOnUiThread so that views are only
                        // touched on the main thread; the lambdas capture the row's local views
                        // from initView.
                        getActivity().runOnUiThread(() -> {
                            rlDownloadLoading.setVisibility(View.GONE);
                            tvUse.setText("继续下载");
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response, long contentLength, long bytesRead) {
                        getActivity().runOnUiThread(() -> {
                            rlDownloadLoading.setVisibility(View.VISIBLE);
                            // Multiplying before dividing keeps integer precision: 512 bytes read
                            // of 2048 gives 51200 / 2048 = 25, shown as "25%" and set on the bar.
                            long progress = (bytesRead * 100) / contentLength;
                            tvDownloadLoading.setText(progress + "%");
                            pbDownloadLoading.setProgress((int) progress);
                            ALog.i("虚拟机当前进度：" + progress);
                        });
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        // On failure the overlay stays visible and its label switches to the retry
                        // text in place of a percentage.
                        getActivity().runOnUiThread(() -> {
                            rlDownloadLoading.setVisibility(View.VISIBLE);
                            tvDownloadLoading.setText("重试");
                        });
                    }

                    @Override
                    public void onSuccess(File file) {
                        // On success the overlay is hidden and the downloaded file is handed
                        // straight to the installer.
                        getActivity().runOnUiThread(() -> {
                            ALog.i("文件大小：" + file.length());
                            rlDownloadLoading.setVisibility(View.GONE);
                            tvDownloadLoading.setText("安装");
                            AppUtils.installApk(getContext(), file);
                        });
                    }
                };
            }
            // Button text depends on the type first and the install state second, and onClick
            // checks the same order, so what the button says is what a tap does.
            if (virtualBean.getType() == 3) {
                tvUse.setText("查看攻略");
            } else if (AppUtils.isAppInstall(getContext(), virtualBean.getPackageName())) {
                tvUse.setText("启动");
                tvUse.setTextColor(Color.WHITE);
                tvUse.setBackgroundResource(R.drawable.shape_btn_bg_green);
            } else {
                // Only the not-installed, non-guide case posts the code-0 event carrying
                // virtualListener and the expected size, so progress callbacks reach only this
                // case.
                EventBus.getDefault().post(new DownloadEvent(virtualBean.getUrl(), 0, virtualListener, virtualBean.getSize()));
            }
        }
        //渲染云手机布局
        if (cloudPhoneBean == null) {
            layoutCloudPhone.setVisibility(View.GONE);
        } else {
            layoutCloudPhone.setVisibility(View.VISIBLE);
            ImageView ivIcon = viewHolder.findViewById(R.id.iv_cloud_phone_icon);
            TextView tvName = viewHolder.findViewById(R.id.tv_cloud_phone_name);
            TextView tvSize = viewHolder.findViewById(R.id.tv_cloud_phone_size);
            TextView tvTutorials = viewHolder.findViewById(R.id.tv_cloud_phone_tutorials);
            TextView tvContent = viewHolder.findViewById(R.id.tv_cloud_phone_content);
            TextView tvUse = viewHolder.findViewById(R.id.tv_cloud_phone);
            RelativeLayout rlDownloadLoading = viewHolder.findViewById(R.id.rl_cloud_phone_loading);
            ProgressBar pbDownloadLoading = viewHolder.findViewById(R.id.pb_cloud_phone_loading);
            TextView tvRecommend = viewHolder.findViewById(R.id.tv_cloud_phone_recommend);
            // Same rule as the virtual row: the badge shows only for recommend == 1.
            tvRecommend.setVisibility(cloudPhoneBean.getRecommend() == 1 ? View.VISIBLE : View.GONE);
            TextView tvDownloadLoading = viewHolder.findViewById(R.id.tv_cloud_phone_loading);
            //加载图片
            ImageLoader2.loadImage(getContext(), cloudPhoneBean.getIcon(), ivIcon);
            //软件名字
            tvName.setText(cloudPhoneBean.getName());
            //软件大小
            tvSize.setText(AppUtils.formetFileSize(cloudPhoneBean.getSize()));
            //有攻略地址时才显示教程入口
            if (TextUtils.isEmpty(cloudPhoneBean.getStrategyUrl())) {
                tvTutorials.setVisibility(View.GONE);
            } else {
                tvTutorials.setVisibility(View.VISIBLE);
                tvTutorials.setOnClickListener(this);
            }
            //软件描述
            tvContent.setText(Html.fromHtml(cloudPhoneBean.getContent()));
            //下载按钮
            RelativeLayout rlDownload = viewHolder.findViewById(R.id.rl_cloud_phone_download);
            // The cloud phone row has no guide type, so its button always downloads or launches.
            rlDownload.setOnClickListener(this);
            //监听下载进度
            cloudPhoneListener = new OkHttpDownUtil.HttpDownListener() {
                // Same callback set as the virtual listener, but updating the cloud phone row's
                // overlay, label and progress bar.
                @Override
                public void onStop() {
                    getActivity().runOnUiThread(() -> {
                        rlDownloadLoading.setVisibility(View.GONE);
                        tvUse.setText("继续下载");
                    });
                }

                @Override
                public void onResponse(Call call, Response response, long contentLength, long bytesRead) {
                    getActivity().runOnUiThread(() -> {
                        rlDownloadLoading.setVisibility(View.VISIBLE);
                        // Same integer percentage as above: 300 of 1200 bytes gives 30000 / 1200 =
                        // 25.
                        long progress = (bytesRead * 100) / contentLength;
                        tvDownloadLoading.setText(progress + "%");
                        pbDownloadLoading.setProgress((int) progress);
                        ALog.i("虚拟机当前进度：" + progress);
                    });
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    getActivity().runOnUiThread(() -> {
                        rlDownloadLoading.setVisibility(View.VISIBLE);
                        tvDownloadLoading.setText("重试");
                    });
                }

                @Override
                public void onSuccess(File file) {
                    getActivity().runOnUiThread(() -> {
                        ALog.i("文件大小：" + file.length());
                        rlDownloadLoading.setVisibility(View.GONE);
                        tvDownloadLoading.setText("安装");
                        AppUtils.installApk(getContext(), file);
                    });
                }
            };
            //已安装显示启动，否则注册下载监听
            if (AppUtils.isAppInstall(getContext(), cloudPhoneBean.getPackageName())) {
                // An installed app gets the green launch button and no listener is registered.
                tvUse.setText("启动");
                tvUse.setTextColor(Color.WHITE);
                tvUse.setBackgroundResource(R.drawable.shape_btn_bg_green);
            } else {
                // Registers cloudPhoneListener with code 0 for this URL and size so progress shows
                // up in the row.
                EventBus.getDefault().post(new DownloadEvent(cloudPhoneBean.getUrl(), 0, cloudPhoneListener, cloudPhoneBean.getSize()));
            }
        }
        // The header text is set last, after both rows, and does not depend on which rows are
        // visible.
        tvHint.setText("该脚本需要在以下环境内运行：");
    }

    /**
     * Sends each click by view id; the download handlers repeat initView's type and install
     * checks, so the action matches the state at tap time, not at build time.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_virtual_tutorials) {
            //虚拟机教程
            CommonWebViewActivity.startWebView(getContext(), virtualBean.getStrategyUrl(), virtualBean.getName());
        } else if (id == R.id.rl_virtual_download) {
            // Guide entries open their URL as a page instead of starting a download.
            if (virtualBean.getType() == 3) {
                //虚拟机攻略，查看攻略
                AppUtils.openUrl(getContext(), virtualBean.getUrl());
            } else if (AppUtils.isAppInstall(getContext(), virtualBean.getPackageName())) {
                AppUtils.saveTdRun("应用详情-打开" + virtualBean.getName(), getContext());
                //已安装，启动虚拟机
                AppUtils.openApp(getContext(), virtualBean.getPackageName());
            } else {
                AppUtils.saveTdRun("应用详情-下载" + virtualBean.getName(), getContext());
                //未安装，下载应用
                if (BmConstant.isNotWifiDownload || !BmNetWorkUtils.isMobileData()) {
                    EventBus.getDefault().post(new DownloadEvent(virtualBean.getUrl(), 1));
                } else {
                    NetHintDialog netHintDialog = new NetHintDialog();
                    netHintDialog.setOnClickListener(v1 -> {
                        // Confirming sets the shared flag, so later downloads in either row skip
                        // the prompt without asking again.
                        BmConstant.isNotWifiDownload = true;
                        EventBus.getDefault().post(new DownloadEvent(virtualBean.getUrl(), 1));
                        netHintDialog.dismissAllowingStateLoss();
                    });
                    // The prompt is shown on this dialog's fragment manager under the "netHint"
                    // tag.
                    netHintDialog.show(getFragmentManager(), "netHint");
                }
            }
        } else if (id == R.id.tv_cloud_phone_tutorials) {
            //云手机教程
            CommonWebViewActivity.startWebView(getContext(), cloudPhoneBean.getStrategyUrl(), cloudPhoneBean.getName());
        } else if (id == R.id.rl_cloud_phone_download) {
            //云手机下载
            if (AppUtils.isAppInstall(getContext(), cloudPhoneBean.getPackageName())) {
                // The event name is built from the app name, giving one open event and one
                // download event per app.
                AppUtils.saveTdRun("应用详情-打开" + cloudPhoneBean.getName(), getContext());
                //已安装，启动云手机
                AppUtils.openApp(getContext(), cloudPhoneBean.getPackageName());
            } else {
                AppUtils.saveTdRun("应用详情-下载" + cloudPhoneBean.getName(), getContext());
                //未安装，下载应用
                if (BmConstant.isNotWifiDownload || !BmNetWorkUtils.isMobileData()) {
                    EventBus.getDefault().post(new DownloadEvent(cloudPhoneBean.getUrl(), 1));
                } else {
                    NetHintDialog netHintDialog = new NetHintDialog();
                    netHintDialog.setOnClickListener(v1 -> {
                        BmConstant.isNotWifiDownload = true;
                        EventBus.getDefault().post(new DownloadEvent(cloudPhoneBean.getUrl(), 1));
                        netHintDialog.dismissAllowingStateLoss();
                    });
                    netHintDialog.show(getFragmentManager(), "netHint");
                }
            }
        } else if (id == R.id.iv_close) {
            // The listeners are released before dismissing; onDestroyView calls the same method
            // again, so both code-2 events can be posted twice.
            closeDownloadListener();
            dismissAllowingStateLoss();
        }
    }

    /**
     * Runs for any dismissal, not only the close button, so the events are posted even when the
     * dialog closes another way.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        closeDownloadListener();
    }

    /**
     * For each bean that is present, posts a code-2 event for its URL and drops this dialog's
     * listener reference.
     */
    private void closeDownloadListener() {
        if (virtualBean != null) {
            //虚拟机
            EventBus.getDefault().post(new DownloadEvent(virtualBean.getUrl(), 2));
            // Clearing the field means a repeat call still posts the event but holds no reference
            // to the old listener.
            virtualListener = null;
        }
        if (cloudPhoneBean != null) {
            //云手机
            EventBus.getDefault().post(new DownloadEvent(cloudPhoneBean.getUrl(), 2));
            cloudPhoneListener = null;
        }
    }
}
