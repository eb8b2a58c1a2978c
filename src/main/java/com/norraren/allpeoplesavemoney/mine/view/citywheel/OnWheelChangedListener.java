package com.norraren.allpeoplesavemoney.mine.view.citywheel;

/**
 * Told when a WheelViewTest's current item changes.
 */
public interface OnWheelChangedListener {
    void onWheelChanged(WheelViewTest wheel, int oldValue, int newValue);
}
