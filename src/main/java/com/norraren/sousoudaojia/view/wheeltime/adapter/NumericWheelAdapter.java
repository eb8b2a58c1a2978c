/*
 * Gives the whole numbers from minValue to maxValue as rows, each at index value - minValue, with
 * an optional label that the time-picker WheelView draws.
 */
package com.norraren.sousoudaojia.view.wheeltime.adapter;

import android.content.Context;

import com.norraren.sousoudaojia.view.testwheel.WheelViewAdapter;

/** The numbers from min to max, each written with the format (e.g. "%02d"), with a label beside the wheel. */
public class NumericWheelAdapter extends WheelViewAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;
    private String label;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Out-of-range indexes give null, which the wheel draws as empty text.
        if (index < 0 || index >= getItemCount()) {
            return null;
        }
        // E.g. min 1 with format "%02d": index 0 gives "01" and index 11 gives "12".
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    @Override
    public int getItemCount() {
        // Both ends are included, so 0 to 59 gives 60 rows.
        return maxValue - minValue + 1;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
