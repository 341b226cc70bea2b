package com.drasalia.basecommonlib.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.drasalia.basecommonlib.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Month picker: a year and a month, up to the current month; confirm reports "yyyy-MM" and closes.
 */
public class DateSelectDialog extends DialogFragment {
    private OnDateSelectListener listener;

    public interface OnDateSelectListener {
        void onDateSelected(String date);
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_date_select, container, false);
        Calendar now = Calendar.getInstance();
        NumberPicker year = rootView.findViewById(R.id.np_year);
        NumberPicker month = rootView.findViewById(R.id.np_month);
        year.setMinValue(now.get(Calendar.YEAR) - 10);
        year.setMaxValue(now.get(Calendar.YEAR));
        year.setValue(now.get(Calendar.YEAR));
        year.setOnValueChangedListener((picker, oldYear, newYear) ->
                month.setMaxValue(newYear == now.get(Calendar.YEAR) ? now.get(Calendar.MONTH) + 1 : 12));
        month.setMinValue(1);
        month.setMaxValue(now.get(Calendar.MONTH) + 1);
        month.setValue(now.get(Calendar.MONTH) + 1);
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onDateSelected(String.format(Locale.US, "%04d-%02d", year.getValue(), month.getValue()));
            }
            dismissAllowingStateLoss();
        });
        return rootView;
    }
}
