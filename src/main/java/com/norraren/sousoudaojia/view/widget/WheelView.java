/*
 * Lets callers register listeners typed to this WheelView by wrapping each one in the base wheel's
 * listener type.
 */
package com.norraren.sousoudaojia.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.norraren.sousoudaojia.view.testwheel.WheelChangeListener;
import com.norraren.sousoudaojia.view.testwheel.WheelViewTest;

/**
 * The picker wheel of view.testwheel, telling WheelChangedListeners.
 */
public class WheelView extends WheelViewTest {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addChangingListener(final WheelChangedListener listener) {
        addChangingListener(new WheelChangeListener() {
            @Override
            public void onChanged(WheelViewTest wheel, int oldValue, int newValue) {
                // Passes this wheel as its own type. Each call adds a new wrapper, so a listener
                // added twice is called twice.
                listener.onWheelChanged(WheelView.this, oldValue, newValue);
            }
        });
    }
}
