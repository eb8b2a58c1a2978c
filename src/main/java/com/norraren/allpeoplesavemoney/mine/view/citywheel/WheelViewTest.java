/*
 * Subclasses the testwheel picker so that its change callbacks reach this package's
 * OnWheelChangedListener. addChangedListener wraps the listener in the base WheelChangeListener
 * form and registers the wrapper through addChangingListener.
 */
package com.norraren.allpeoplesavemoney.mine.view.citywheel;

import android.content.Context;
import android.util.AttributeSet;

import com.norraren.sousoudaojia.view.testwheel.WheelChangeListener;

/**
 * The address picker's wheel: the picker wheel of view.testwheel, telling OnWheelChangedListeners.
 */
public class WheelViewTest extends com.norraren.sousoudaojia.view.testwheel.WheelViewTest {

    public WheelViewTest(Context context) {
        super(context);
    }

    public WheelViewTest(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addChangedListener(final OnWheelChangedListener listener) {
        // Each call builds and registers a new wrapper around the given listener.
        addChangingListener(new WheelChangeListener() {
            @Override
            public void onChanged(com.norraren.sousoudaojia.view.testwheel.WheelViewTest wheel, int oldValue, int newValue) {
                // Passes WheelViewTest.this rather than the wheel argument, so the listener gets
                // this subclass type; a null listener fails only here, with a NullPointerException
                // on the first change.
                listener.onWheelChanged(WheelViewTest.this, oldValue, newValue);
            }
        });
    }
}
