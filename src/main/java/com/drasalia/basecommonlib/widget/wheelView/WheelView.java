package com.drasalia.basecommonlib.widget.wheelView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/** A scrolling wheel of the adapter's items; the current item is an index into them. */
public class WheelView extends NumberPicker {
    private NumericWheelAdapter adapter;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(adapter.maxValue - adapter.minValue);
        setDisplayedValues(adapter.items());
    }

    public void setDrawShadows(boolean drawShadows) {
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    /** A drawing over the wheel, such as the frame of the selected row. */
    public void setWheelForeground(int resource) {
        setForeground(getResources().getDrawable(resource));
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public int getCurrentItem() {
        return getValue();
    }
}
