package com.drasalia.basecommonlib.widget.wheelView;

import android.content.Context;

/** The numbers from min to max, two digits each, as a wheel's items. */
public class NumericWheelAdapter {
    final int minValue;
    final int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    String[] items() {
        String[] items = new String[maxValue - minValue + 1];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.format("%02d", minValue + i);
        }
        return items;
    }
}
