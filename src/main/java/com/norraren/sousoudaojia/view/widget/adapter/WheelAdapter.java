/*
 * Shows each element of an array of any type as a wheel row, using its String.valueOf text, with
 * one row per array element.
 */
package com.norraren.sousoudaojia.view.widget.adapter;

import android.content.Context;

import com.norraren.sousoudaojia.view.testwheel.WheelViewAdapter;

/**
 * Wheel rows from an array, each shown as its text.
 */
public class WheelAdapter<T> extends WheelViewAdapter {
    private final T[] items;

    public WheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // A null element shows as "null"; an index outside the array throws.
        return String.valueOf(items[index]);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }
}
