package com.norraren.sousoudaojia.view.widget;

/**
 * Told when a WheelView's current item changes.
 */
public interface WheelChangedListener {
    void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
