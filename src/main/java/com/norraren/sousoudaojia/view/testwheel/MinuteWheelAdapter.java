package com.norraren.sousoudaojia.view.testwheel;

import android.content.Context;

import java.util.List;

/**
 * Wheel rows of the minute choices of a time picker, as the caller lists them.
 */
public class MinuteWheelAdapter extends ArrayWheelAdapter {

    public MinuteWheelAdapter(Context context, List<String> items) {
        super(context, items);
    }
}
