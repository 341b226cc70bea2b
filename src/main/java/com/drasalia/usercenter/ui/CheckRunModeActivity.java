/*
 * Lets the user choose one of three script run modes: "root", "sandbox" or "wza". Each choice goes
 * through updateRunMode. That method redraws the three status labels and the selection highlight
 * from the chosen mode and the device state, stores the mode with AppSessionHelper.setStorageMode,
 * and posts a ChangeScriptRunEvent on the default EventBus. onResume reapplies the stored mode, so
 * coming back from the accessibility settings redraws the "wza" status. Tutorial links open web
 * pages in CommonWebViewActivity, and the action bar back button closes the screen.
 */
package com.drasalia.usercenter.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.drasalia.basecommonlib.base.BaseActivity;
import com.drasalia.basecommonlib.dialog.helper.DialogHelper;
import com.drasalia.basecommonlib.event.ChangeScriptRunEvent;
import com.drasalia.basecommonlib.rootcheck.RootChecker;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.basecommonlib.ui.CommonWebViewActivity;
import com.drasalia.basecommonlib.utils.ToastUtils;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.R;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/user/CheckRunModeActivity")
public class CheckRunModeActivity extends BaseActivity {

    private LinearLayout rootLayout;
    private LinearLayout sandboxLayout;
    private LinearLayout wzaLayout;
    private ImageView rootCheckIcon;
    private ImageView sandboxCheckIcon;
    private ImageView wzaCheckIcon;
    private TextView sandboxStatusText;
    private TextView rootStatusText;
    private TextView wzaStatusText;
    /**
     * Set when the user leaves for the accessibility settings from the dialog, and cleared once
     * "wza" is shown as enabled.
     */
    private boolean openedSettings = false;

    @Override
    public void initViews() {
        BaseActionBar mActionBar = (BaseActionBar) findViewById(R.id.action_bar);
        mActionBar.setActionBarBackgroundColor("#ffffff");
        mActionBar.setBackBtnResource(R.drawable.back_black);
        mActionBar.setMiddleTitle(R.string.script_check_run, "#000000");
        // The back button's clicks reach onClick, which matches it by the id
        // id_ib_view_actionBar_back.
        mActionBar.getBackBtn().setOnClickListener(this);

        rootStatusText = (TextView) findViewById(R.id.tv_root_state);
        rootCheckIcon = (ImageView) findViewById(R.id.iv_root_check);
        sandboxStatusText = (TextView) findViewById(R.id.tv_shahe_state);
        sandboxCheckIcon = (ImageView) findViewById(R.id.iv_shahe_check);
        wzaStatusText = (TextView) findViewById(R.id.tv_wza_state);
        wzaCheckIcon = (ImageView) findViewById(R.id.iv_wza_check);

        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        sandboxLayout = (LinearLayout) findViewById(R.id.ll_shahe);
        wzaLayout = (LinearLayout) findViewById(R.id.ll_wza);
        rootLayout.setOnClickListener(this);
        sandboxLayout.setOnClickListener(this);
        wzaLayout.setOnClickListener(this);

        TextView rootTutorialsTextView = findViewById(R.id.tv_root_tutorials);
        TextView sandboxTutorialsTextView = findViewById(R.id.tv_shahe_tutorials);
        TextView wzaTutorialsTextView = findViewById(R.id.tv_wza_tutorials);
        rootTutorialsTextView.setOnClickListener(this);
        sandboxTutorialsTextView.setOnClickListener(this);
        wzaTutorialsTextView.setOnClickListener(this);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_check_run_mode;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because updateRunMode also saves the mode and posts the event, every resume stores the
        // same mode again and sends another ChangeScriptRunEvent.
        updateRunMode(AppSessionHelper.getStorageMode());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_root) {
            // "root" can be chosen only when RootChecker reports the device as rooted; otherwise a
            // toast appears and the current mode and display stay as they were.
            if (!RootChecker.isRooted()) {
                ToastUtils.show("当前设备不支持ROOT启动");
                return;
            }

            updateRunMode("root");
        } else if (v.getId() == R.id.ll_shahe) {
            updateRunMode("sandbox");
        } else if (v.getId() == R.id.ll_wza) {
            // The "wza" mode is saved and announced before accessibility is checked. When
            // accessibility is off, the dialog offers the settings page, and the status label
            // keeps its not-started text until a later resume finds the service enabled.
            updateRunMode("wza");
            if (!AppSessionHelper.isAccessibilityEnabled(this)) {
                showAccessibilityDialog();
            }
        } else if (v.getId() == R.id.tv_shahe_tutorials) {
            CommonWebViewActivity.start(context, "http://h5.tutorials.example/template/view/shahemoshi/index.html", "沙盒模式");
        } else if (v.getId() == R.id.tv_root_tutorials) {
            CommonWebViewActivity.start(context, "http://h5.tutorials.example/template/view/root/index.html", "ROOT模式");
        } else if (v.getId() == R.id.tv_wza_tutorials) {
            CommonWebViewActivity.start(context, "http://h5.tutorials.example/template/view/wuzhangai/index.html", "无障碍模式");
        } else if (v.getId() == R.id.id_ib_view_actionBar_back) {
            finish();
        }
    }

    /**
     * 设置启动模式
     */
    private void updateRunMode(String mode) {
        // The root status label follows the device's root state, whichever mode is selected.
        if (RootChecker.isRooted()) {
            rootStatusText.setText("当前状态：已ROOT");
            rootStatusText.setBackgroundResource(R.drawable.bm_shape_bg_color_yellow_r17);
            rootStatusText.setTextColor(getResources().getColor(R.color.black));
        } else {
            rootStatusText.setText("当前状态：未ROOT");
            rootStatusText.setTextColor(getResources().getColor(R.color.color_C4C4C4));
            rootStatusText.setBackgroundResource(R.drawable.shape_btn_run_state);
        }

        // The "wza" label shows enabled only when both conditions hold. For example, choosing
        // "wza" with accessibility off still draws the not-started label.
        if (mode.equals("wza") && AppSessionHelper.isAccessibilityEnabled(this)) {
            wzaStatusText.setText("当前状态：已开启");
            wzaStatusText.setBackgroundResource(R.drawable.bm_shape_bg_color_yellow_r17);
            wzaStatusText.setTextColor(getResources().getColor(R.color.black));
            if (openedSettings) openedSettings = false;
        } else {
            wzaStatusText.setText("当前状态：未启动");
            wzaStatusText.setTextColor(getResources().getColor(R.color.color_C4C4C4));
            wzaStatusText.setBackgroundResource(R.drawable.shape_btn_run_state);
        }

        if (mode.equals("sandbox")) {
            sandboxStatusText.setText("当前状态：已开启");
            sandboxStatusText.setBackgroundResource(R.drawable.bm_shape_bg_color_yellow_r17);
            sandboxStatusText.setTextColor(getResources().getColor(R.color.black));
        } else {
            sandboxStatusText.setText("当前状态：未启动");
            sandboxStatusText.setTextColor(getResources().getColor(R.color.color_C4C4C4));
            sandboxStatusText.setBackgroundResource(R.drawable.shape_btn_run_state);
        }

        // Any mode other than "root" or "wza" falls into the last branch, which highlights the
        // sandbox row and shows only its check icon.
        if (mode.equals("root")) {
            rootLayout.setBackground(getResources().getDrawable(R.drawable.shape_frame_run_select_pressed));
            sandboxLayout.setBackground(getResources().getDrawable(R.drawable.shape_frame_run_select_normal));
            wzaLayout.setBackground(getResources().getDrawable(R.drawable.shape_frame_run_select_normal));
            rootCheckIcon.setVisibility(View.VISIBLE);
            sandboxCheckIcon.setVisibility(View.INVISIBLE);
            wzaCheckIcon.setVisibility(View.INVISIBLE);
        } else if (mode.equals("wza")) {
            rootLayout.setBackground(getResources().getDrawable(R.drawable.shape_frame_run_select_normal));
            sandboxLayout.setBackground(getResources().getDrawable(R.drawable.shape_frame_run_select_normal));
            wzaLayout.setBackground(getResources().getDrawable(R.drawable.shape_frame_run_select_pressed));
            rootCheckIcon.setVisibility(View.INVISIBLE);
            sandboxCheckIcon.setVisibility(View.INVISIBLE);
            wzaCheckIcon.setVisibility(View.VISIBLE);
        } else {
            rootLayout.setBackground(getResources().getDrawable(R.drawable.shape_frame_run_select_normal));
            sandboxLayout.setBackground(getResources().getDrawable(R.drawable.shape_frame_run_select_pressed));
            wzaLayout.setBackground(getResources().getDrawable(R.drawable.shape_frame_run_select_normal));
            rootCheckIcon.setVisibility(View.INVISIBLE);
            sandboxCheckIcon.setVisibility(View.VISIBLE);
            wzaCheckIcon.setVisibility(View.INVISIBLE);
        }

        // The mode is stored and broadcast only after the screen is redrawn, so listeners of
        // ChangeScriptRunEvent receive the same value that getStorageMode will return.
        AppSessionHelper.setStorageMode(mode);
        ChangeScriptRunEvent changeScriptRunEvent=new ChangeScriptRunEvent(mode);
        EventBus.getDefault().post(changeScriptRunEvent);
    }

    /**
     * The confirm button leads to onOpenSettingsClicked. The cancel button only closes the dialog,
     * leaving "wza" stored as the mode.
     */
    private void showAccessibilityDialog() {
        DialogHelper.showDialog(context,
                "进入无障碍设置页面",
                "无障碍模式，需要开启无障碍权限\n是否进入无障碍设置页面?",
                "打开设置", this::onOpenSettingsClicked,
                "取消", CheckRunModeActivity::onCancelClicked);
    }

    /**
     * After the settings page is opened, the user's return triggers onResume, which reapplies the
     * stored "wza" mode and rechecks accessibility.
     */
    private void onOpenSettingsClicked(View v) {

        // 打开无障碍权限设置界面
        AppSessionHelper.openAccessibilitySettings(this);
        DialogHelper.dismiss();
        openedSettings = true;
    }

    /**
     * Static because it touches no activity state; it only closes the dialog shown by
     * DialogHelper.
     */
    private static void onCancelClicked(View v) {
        DialogHelper.dismiss();
    }
}
