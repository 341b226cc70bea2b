/*
 * Shows a full-screen, non-cancelable dialog for picking a start and an end time of day, seeded by
 * setTimes and reported through TimeSettingListener. Tapping either row opens a TimeSelectDialog.
 * Its result comes back through onTimeSelected and is written straight into the matching TextView,
 * so from then on the two TextViews, not the fields, hold the current choice. Confirming checks
 * that both rows are filled and that the end is later than the start, then passes both strings and
 * the caller's position to the listener and dismisses. setPosition, setTimes and setListener must
 * be called before the view is created.
 */
package com.drasalia.basecommonlib.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.utils.ToastUtils;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 开始/结束时间设置dialog
 */

public class SettingTimeDialog extends DialogFragment implements View.OnClickListener, TimeSelectDialog.TimeSelectListener {
    /**
     * Opaque value handed back unchanged in every onSettingTime call, so the caller can tell which
     * item the dialog was opened for.
     */
    private int position;
    /**
     * Seed values read only once, by initViews; later picks go to the TextViews and are never
     * written back here.
     */
    private String startTime;
    private String endTime;
    private TextView startTimeView;
    private TextView endTimeView;
    /**
     * May be null: confirm then dismisses without reporting, while clear leaves the dialog open.
     */
    private TimeSettingListener listener;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTimes(String startTime, String endTime) {
        this.endTime = endTime;
        this.startTime = startTime;
    }

    public void setListener(TimeSettingListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_setting_time, null);
        initViews(inflate);
        return inflate;
    }

    private void initViews(View inflate) {
        // Back press and outside taps do not dismiss; only the close icon, a valid confirm, or
        // clear with a listener set do.
        this.setCancelable(false);
        inflate.findViewById(R.id.iv_close).setOnClickListener(this);
        inflate.findViewById(R.id.ll_start_time).setOnClickListener(this);
        inflate.findViewById(R.id.ll_end_time).setOnClickListener(this);
        inflate.findViewById(R.id.tv_left).setOnClickListener(this);
        inflate.findViewById(R.id.tv_right).setOnClickListener(this);
        startTimeView = inflate.findViewById(R.id.tv_start_time);
        endTimeView = inflate.findViewById(R.id.tv_end_time);
        // An empty seed shows the grey placeholder; onClick treats that exact placeholder text as
        // "not chosen", so the literals here and there must match.
        if (TextUtils.isEmpty(startTime)) {
            startTimeView.setText("请选择时间");
            startTimeView.setTextColor(getResources().getColor(R.color.color_C4C4C4));
        } else {
            startTimeView.setText(startTime);
            startTimeView.setTextColor(getResources().getColor(R.color.black));
        }

        if (TextUtils.isEmpty(endTime)) {
            endTimeView.setText("请选择时间");
            endTimeView.setTextColor(getResources().getColor(R.color.color_C4C4C4));
        } else {
            endTimeView.setText(endTime);
            endTimeView.setTextColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Colour 0 is fully transparent ARGB, so only the inflated layout's own background
                // is visible.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The layout was inflated with a null parent, so its root size attributes do not
                // size the window; the window is stretched to the screen here.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The support DialogFragment's own show sets these private flags before adding itself.
        // They are set here by reflection so the same state holds for the add below. If the fields
        // are absent, the exception is printed and the dialog is still added.
        try {
            Class<?> aClass = Class.forName("android.support.v4.app.DialogFragment");
            Field mDismissed = aClass.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);
            Field mShownByMe = aClass.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // Unlike commit, this does not throw when called after the host has saved its state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_start_time) {//开始时间
            TimeSelectDialog timeSelectDialog = new TimeSelectDialog();
            // Type 0 marks the start row; onTimeSelected routes the picked time back by this
            // value.
            timeSelectDialog.setType(0);
            // The current row text, placeholder included, becomes the picker's preset; the picker
            // ignores text that does not split on ':' into two parts.
            timeSelectDialog.setTime(startTimeView.getText().toString());
            timeSelectDialog.setListener(this);
            timeSelectDialog.show(getFragmentManager(), "timeSelect");
        } else if (view.getId() == R.id.ll_end_time) {//结束时间
            TimeSelectDialog timeSelectDialog = new TimeSelectDialog();
            timeSelectDialog.setType(1);
            timeSelectDialog.setTime(endTimeView.getText().toString());
            timeSelectDialog.setListener(this);
            timeSelectDialog.show(getFragmentManager(), "timeSelect");
        } else if (view.getId() == R.id.iv_close) {//关闭dialog
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.tv_left) {//删除
            // Both rows return to the placeholder. The listener receives empty strings to mean
            // both times were cleared.
            endTimeView.setText("请选择时间");
            endTimeView.setTextColor(getResources().getColor(R.color.color_C4C4C4));
            startTimeView.setText("请选择时间");
            startTimeView.setTextColor(getResources().getColor(R.color.color_C4C4C4));
            if (listener != null) {
                listener.onSettingTime("", "", position);
                dismissAllowingStateLoss();
            }
        } else if (view.getId() == R.id.tv_right) {//确定
            String startTime = startTimeView.getText().toString();
            String endTime = endTimeView.getText().toString();
            if (TextUtils.isEmpty(startTime) || "请选择时间".equals(startTime)) {
                ToastUtils.show("请选择开始时间");
                return;
            }

            if (TextUtils.isEmpty(endTime) || "请选择时间".equals(endTime)) {
                ToastUtils.show("请选择结束时间");
                return;
            }

            try {
                // Both times are pinned to today's date, so only clock times are compared. For
                // example, 08:30 to 09:00 gives a positive 30-minute difference and is accepted.
                // Equal times, or 22:00 to 01:00, give zero or a negative difference and show the
                // error toast.
                SimpleDateFormat time1 = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String format = time1.format(new Date());
                Date date_start = timeFormat.parse(format + " " + startTime);
                Date date_end = timeFormat.parse(format + " " + endTime);
                long timeDiff = date_end.getTime() - date_start.getTime();
                if (timeDiff > 0) {
                    if (listener != null) {
                        listener.onSettingTime(startTime, endTime, position);
                    }
                    dismissAllowingStateLoss();
                } else {
                    ToastUtils.show("结束时间必须大于开始时间");
                }
            } catch (ParseException e) {
                e.printStackTrace();
                ToastUtils.show("日期选择异常，请重试");
            }
        }
    }

    @Override
    public void onTimeSelected(String time, int type) {
        // Any type other than 0 goes to the end row; black text marks a real choice instead of the
        // placeholder.
        if (type == 0) {
            startTimeView.setText(time);
            startTimeView.setTextColor(Color.BLACK);
        } else {
            endTimeView.setText(time);
            endTimeView.setTextColor(Color.BLACK);
        }
    }

    public interface TimeSettingListener {
        void onSettingTime(String startTime, String endTime, int position);
    }
}
