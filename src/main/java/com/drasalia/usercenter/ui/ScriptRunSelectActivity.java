/*
 * Lets the user choose between the "sandbox" and "root" run modes, storing the choice through
 * AppSettings and marking the chosen card with a pressed frame and its icon. initViews looks up
 * the views and routes clicks to this activity. setEvents then shows whether the device is rooted
 * and paints the stored mode. onClick either opens a web page about the root method or saves and
 * paints a new mode. updateRunMode touches views found in initViews, so it can only run after
 * them.
 */
package com.drasalia.usercenter.ui;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasalia.basecommonlib.base.BaseActivity;
import com.drasalia.basecommonlib.config.AppSettings;
import com.drasalia.basecommonlib.ui.CommonWebViewActivity;
import com.drasalia.basecommonlib.utils.RootUtils;
import com.drasalia.basecommonlib.widget.BaseActionBar;
import com.drasalia.usercenter.R;

@Deprecated
public class ScriptRunSelectActivity extends BaseActivity {
    private BaseActionBar actionBar;
    private TextView rootMethodText;
    private TextView runStateText;
    private RelativeLayout sandboxLayout,rootLayout;
    private ImageView rootIcon,sandboxIcon;

    @Override
    public void initViews() {
        rootMethodText=(TextView) findViewById(R.id.tv_root_method);
        rootMethodText.setTextColor(resources.getColor(R.color.color_B37012));
        rootIcon=(ImageView) findViewById(R.id.iv_root);
        sandboxIcon=(ImageView) findViewById(R.id.iv_sandbox);
        runStateText=(TextView) findViewById(R.id.tv_run_state);
        // setFlags replaces every paint flag with underline alone, so anti-aliasing has to be
        // switched back on afterwards; swapping these two lines would lose it.
        rootMethodText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        rootMethodText.getPaint().setAntiAlias(true);
        rootMethodText.setOnClickListener(this);

        sandboxLayout=(RelativeLayout) findViewById(R.id.ll_sandbox);
        rootLayout =(RelativeLayout) findViewById(R.id.ll_root);
        sandboxLayout.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        actionBar=(BaseActionBar) findViewById(R.id.action_bar);
        actionBar.setActionBarBackgroundColor("#ffffff");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle(R.string.script_select_run,"#000000");
        actionBar.getBackBtn().setOnClickListener(view -> onBackClick(view));
        actionBar.getRightTitle().setOnClickListener(this);
    }

    private void onBackClick(View view) {
        finish();
    }


    @Override
    public void setEvents() {
        // Root status is read once here and is not refreshed when the mode changes.
        runStateText.setText("当前状态："+(RootUtils.isRoot()?"ROOT":"未ROOT"));
        updateRunMode(AppSettings.getRunMode());
    }

    @Override
    public int layoutId() {
        return R.layout.activity_run_select;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.tv_root_method){
            CommonWebViewActivity.start(context,"","查看root方法");
        }
        else {
            String mode;
            if (view.getId()==R.id.ll_sandbox){
                mode="sandbox";
            }
            else{
                mode ="root";
            }
            AppSettings.setRunMode(mode);
            updateRunMode(mode);
        }
    }

    /**
     * mode must not be null, since equals is called on it; any value other than "sandbox" is
     * painted as root, so for example "Root" shows the root card pressed and its icon visible.
     */
    public void updateRunMode(String mode) {
        if (mode.equals("sandbox")){
            rootIcon.setVisibility(View.GONE);
            sandboxIcon.setVisibility(View.VISIBLE);
            sandboxLayout.setBackgroundResource(R.drawable.shape_frame_run_select_pressed);
            rootLayout.setBackgroundResource(R.drawable.shape_frame_run_select_normal);
        }
        else {
            rootIcon.setVisibility(View.VISIBLE);
            sandboxIcon.setVisibility(View.GONE);
            sandboxLayout.setBackgroundResource(R.drawable.shape_frame_run_select_normal);
            rootLayout.setBackgroundResource(R.drawable.shape_frame_run_select_pressed);
        }
    }

}
