package com.norraren.sousoudaojia.view.testwheel;

import android.content.Context;

import java.util.List;

/**
 * Wheel rows from a list of strings; the list is read live, so changes show after
 * notifyDataChanged.
 */
public class ArrayWheelAdapter extends WheelViewAdapter {
    private final List<String> items;

    public ArrayWheelAdapter(Context context, List<String> items) {
        super(context);
        this.items = items;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return items.get(index);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
