package com.norraren.sousoudaojia.view.testwheel;

import android.content.Context;

import java.util.List;

/**
 * Wheel rows of the hour choices of a time picker, as the caller lists them.
 */
public class HourWheelAdapter extends ArrayWheelAdapter {

    public HourWheelAdapter(Context context, List<String> items) {
        super(context, items);
    }
}
