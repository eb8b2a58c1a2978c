package com.norraren.sousoudaojia.view.wheeltime;

/** Told when the user starts dragging a wheel and when it has settled on a row. */
public interface WheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
