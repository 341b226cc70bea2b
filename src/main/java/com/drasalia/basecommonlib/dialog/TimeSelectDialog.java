/*
 * Shows a full-screen, non-cancelable hour-and-minute picker built from two WheelViews, preset
 * from an "HH:mm" string. It reports the choice through TimeSelectListener as a zero-padded
 * "HH:mm" string plus the caller's type. setTime, setType and setListener must be called before
 * the view is created. The back icon closes without reporting; the confirm button reports, then
 * closes.
 */
package com.drasalia.basecommonlib.dialog;

import android.app.Dialog;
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

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.widget.wheelView.NumericWheelAdapter;
import com.drasalia.basecommonlib.widget.wheelView.WheelView;

import java.lang.reflect.Field;

/**
 * 时间选择dialog
 */
public class TimeSelectDialog extends DialogFragment implements View.OnClickListener {
    private WheelView hourWheel, minuteWheel;
    /**
     * Opaque tag returned unchanged in onTimeSelected; SettingTimeDialog passes 0 for its start
     * row and 1 for its end row.
     */
    private int type = 0;
    /**
     * Optional preset, used only if it splits on ':' into exactly two parts.
     */
    private String time;	//当前时间
    private TimeSelectListener listener;

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setListener(TimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_time_select, null);
        initViews(inflate);
        return inflate;
    }

    private void initViews(View inflate) {
        this.setCancelable(false);
        inflate.findViewById(R.id.iv_back).setOnClickListener(this);
        inflate.findViewById(R.id.tv_determine).setOnClickListener(this);
        hourWheel = (WheelView) inflate.findViewById(R.id.date_hour);
        minuteWheel = (WheelView) inflate.findViewById(R.id.date_minute);
        // Both adapters start at 0, so a wheel's item index equals the hour or minute it shows.
        // The preset below and the confirm handler both rely on this.
        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(inflate.getContext(), 0, 23);
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setDrawShadows(false);
        hourWheel.setWheelBackground(R.color.white);
        hourWheel.setWheelForeground(R.drawable.wheel_date_foreground);
        // Non-cyclic wheels stop at 0 and at 23 or 59 instead of wrapping around.
        hourWheel.setCyclic(false);
        NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(getContext(), 0, 59);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.setDrawShadows(false);
        minuteWheel.setWheelBackground(R.color.white);
        minuteWheel.setWheelForeground(R.drawable.wheel_date_foreground);
        minuteWheel.setCyclic(false);
        // Text without exactly one ':', such as SettingTimeDialog's placeholder, applies no
        // preset. Two parts that are not integers make parseInt throw NumberFormatException here.
        if (!TextUtils.isEmpty(time)) {
            String[] timeStr = time.split(":");
            if (timeStr.length == 2) {
                int hour = Integer.parseInt(timeStr[0]);
                int minute = Integer.parseInt(timeStr[1]);
                hourWheel.setCurrentItem(hour);
                minuteWheel.setCurrentItem(minute);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent background leaves only the layout's own frame visible, while
                // onStart stretches the window to the screen.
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
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Resets the support DialogFragment's private shown flags by reflection, as its own show
        // does. The fragment is then added with commitAllowingStateLoss, so a late show does not
        // throw after the host has saved state. A reflection failure is printed, and the add still
        // happens.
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
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.tv_determine) {
            if (listener != null) {
                int selectedHour = hourWheel.getCurrentItem();
                int selectedMinute = minuteWheel.getCurrentItem();
                // Values under 10 get a leading zero; for example, hour 9 and minute 5 become
                // "09:05", the HH:mm form SettingTimeDialog parses.
                String hourStr = selectedHour >= 10 ? selectedHour + "" : "0" + selectedHour;
                String minStr = selectedMinute >= 10 ? selectedMinute + "" : "0" + selectedMinute;
                listener.onTimeSelected(hourStr + ":" + minStr, type);
            }
            // Dismisses even without a listener, so confirming with none set just closes the
            // picker.
            dismissAllowingStateLoss();
        }
    }

    public interface TimeSelectListener {
        void onTimeSelected(String time, int type);
    }
}
