/*
 * Callback interface taking a new position and a slide value with a flag.
 */
package com.norraren.sousoudaojia.newhome.listener;

public interface HomeView {
    void onPositionChanged(int position);
    void onSlide(float v, boolean b);
}
