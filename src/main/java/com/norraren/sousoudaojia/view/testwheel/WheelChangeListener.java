package com.norraren.sousoudaojia.view.testwheel;

/**
 * Told when a WheelViewTest's current item changes.
 */
public interface WheelChangeListener {
    void onChanged(WheelViewTest wheel, int oldValue, int newValue);
}
