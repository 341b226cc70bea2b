/*
 * Shows an app update prompt as a support DialogFragment, built from a VersionInfoBean that the
 * static factories store before showing. When the bean's force-update state reads "1", the
 * fragment becomes non-cancelable and shows a single update text in place of the next-time and
 * update-now row. Clicks switch the layout to the progress area and report to one
 * UpdateClickListener. The caller then drives the progress bar and button through the getters.
 * Showing goes through an overridden show that commits its own transaction.
 */
package com.drasalia.basecommonlib.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.bean.VersionInfoBean;
import com.drasalia.basecommonlib.utils.VersionUtils;

import java.lang.reflect.Field;

public class UpdateDownloadDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Null until onCreateView runs initViews, so the getters and setUpdateButtonBackground only
     * work after the view exists.
     */
    public  TextView updateButton;
    public  ProgressBar progressBar;
    private TextView nextTimeText, updateNowText, versionText, sizeText, updateInfo;
    private ImageView icon, closeButton;
    private RelativeLayout progressLayout;
    private TextView updateText;
    private View divider;
    private LinearLayout updateLayout;

    UpdateClickListener clickListener;
    private String extra;
    private VersionInfoBean versionInfo;


    /**
     * Stores the bean with an empty extra; newInstance simply forwards here.
     */
    public static UpdateDownloadDialog  newInstance3(VersionInfoBean bean) {
        UpdateDownloadDialog dialog = new UpdateDownloadDialog();
        dialog.setVersionInfo(bean,"");
        return dialog;
    }

    public static UpdateDownloadDialog newInstance(VersionInfoBean bean) {
        return newInstance3(bean);
    }

    public static UpdateDownloadDialog newInstance2(VersionInfoBean bean, String extra) {
        UpdateDownloadDialog dialog = new UpdateDownloadDialog();
        dialog.setVersionInfo(bean,extra);
        return dialog;
    }


    public void setVersionInfo(VersionInfoBean versionInfo,String extra) {
        this.versionInfo = versionInfo;
        this.extra=extra;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update_download, null);
        initViews(view);
        if (versionInfo!=null){
            // String.valueOf lets the check work whatever type the getter returns; for example,
            // integer 1 becomes "1". With a null bean, cancelable is left as it was.
            if (TextUtils.equals("1",String.valueOf(versionInfo.getForceUpdateState()))) {
                setCancelable(false);
            }else {
                setCancelable(true);
            }
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Reflectively clears mDismissed and mShownByMe on this dialog
        try {
            // The field lookups are by name on the support DialogFragment class. If either field
            // is missing, the exception is printed and ignored; if only mShownByMe is missing,
            // mDismissed has already been reset. The transaction below runs in every case.
            Class<?> dialogFragment = Class.forName("android.support.v4.app.DialogFragment");

            Field field = dialogFragment.getDeclaredField("mDismissed");
            field.setAccessible(true);
            field.set(this, false);
            Field showby = dialogFragment.getDeclaredField("mShownByMe");
            showby.setAccessible(true);
            showby.set(this, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);

        // commitAllowingStateLoss lets the dialog be added after the host has saved its state
        // without an IllegalStateException. The cost is that the add is lost if that saved state
        // is restored.
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void onResume() {
        super.onResume();
        final Dialog dialog = getDialog();
        // Runs on every resume and replaces the window background with a transparent drawable, so
        // only the inflated layout's own drawing shows.
        if (dialog != null && dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @SuppressLint("SetTextI18n")
    private void initViews(View view) {
        updateInfo = view.findViewById(R.id.id_tv_fragment_update_updateInfo);
        // ScrollingMovementMethod lets a long update log scroll inside its TextView.
        updateInfo.setMovementMethod(ScrollingMovementMethod.getInstance());
        icon = view.findViewById(R.id.id_iv_fragment_update_icon);
        updateButton = view.findViewById(R.id.id_bt_fragment_update_update);
        progressBar = view.findViewById(R.id.id_pb_progressButton_progressBar);
        nextTimeText = view.findViewById(R.id.tv_next_time);
        updateNowText = view.findViewById(R.id.tv_update_immediately);
        nextTimeText.setOnClickListener(this);
        updateNowText.setOnClickListener(this);
        progressLayout = view.findViewById(R.id.id_iv_fragment_update_rl);
        versionText = view.findViewById(R.id.tv_app_version_code);
        sizeText = view.findViewById(R.id.tv_app_size);
        closeButton = view.findViewById(R.id.iv_close);
        updateText = view.findViewById(R.id.tv_update);
        updateText.setOnClickListener(this);
        divider = view.findViewById(R.id.view_update_line);
        closeButton.setOnClickListener(this);
        updateLayout = view.findViewById(R.id.linear_update);
        // Same force-update test as onCreateView. Forced mode hides the choice row and divider and
        // shows only the single update text, which onClick handles as tv_update.
        if (versionInfo != null && "1".equals(String.valueOf(versionInfo.getForceUpdateState()))){
            updateLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            updateText.setVisibility(View.VISIBLE);
        }else {
            updateLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            updateText.setVisibility(View.GONE);
        }

        // Visibility above is already applied, so when VersionUtils reports the bean empty only
        // the texts keep their layout defaults.
        if (VersionUtils.isEmpty(versionInfo)) {
            return;
        }
        if (!TextUtils.isEmpty(versionInfo.getUpdateLog())) {
            // The update log is read as HTML, so tags such as <br> become line breaks.
            updateInfo.setText(Html.fromHtml(versionInfo.getUpdateLog()));
        }
        // Example: versionName "2.1.0" shows " V2.1.0". The size is shown after a fixed label
        // exactly as returned, with no formatting.
        versionText.setText(" V" + versionInfo.getVersionName());
        sizeText.setText("更新大小：" + versionInfo.getSize());
    }

    public void setUpdateButtonBackground(int resid) {
        updateButton.setBackgroundResource(resid);
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public TextView getUpdateButton() {
        return updateButton;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Views are switched before the listener is called, so the listener finds the progress
        // area visible. The dialog stays open for the caller to update its progress.
        if (id == R.id.tv_update_immediately) {
            updateLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);

            if (clickListener != null) {
                clickListener.onUpdateClick(v);
            }

        } else if (id == R.id.tv_next_time) {
            // Only notifies; dismissing is left to the listener.
            if (clickListener != null) {
                clickListener.onNextTimeClick(v);
            }
        } else if (id == R.id.tv_update) {
            // Forced-update path: the single update text gives way to the progress area, with the
            // same onUpdateClick callback as update-now.
            progressLayout.setVisibility(View.VISIBLE);
            updateText.setVisibility(View.GONE);
            if (clickListener != null) {
                clickListener.onUpdateClick(v);
            }
        }else if (id==R.id.iv_close){
            // Closing counts as next time for the listener; the fragment is then dismissed even if
            // state is already saved.
            if (clickListener!=null){
                clickListener.onNextTimeClick(v);
            }
            dismissAllowingStateLoss();
        }
    }

    public void setClickListener(UpdateClickListener clickListener) {
        // Null is ignored, so an existing listener cannot be cleared this way.
        if (clickListener != null) {
            this.clickListener = clickListener;
        }
    }

    public void setOnUpdateClickListener(OnUpdateClickListener listener) {
        // Adapts the two-method OnUpdateClickListener: update clicks go to onPositiveClick, and
        // next-time and close clicks go to onNegativeClick.
        setClickListener(new UpdateClickListener() {
            @Override
            public void onUpdateClick(View view) {
                listener.onPositiveClick(view);
            }

            @Override
            public void onNextTimeClick(View view) {
                listener.onNegativeClick(view);
            }
        });
    }

    public interface OnUpdateClickListener {
        void onPositiveClick(View view);

        void onNegativeClick(View view);
    }

    public interface UpdateClickListener {
        void onUpdateClick(View view);

        void onNextTimeClick(View view);
    }
}
