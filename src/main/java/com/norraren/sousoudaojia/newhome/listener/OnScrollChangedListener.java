/*
 * Callback receiving an ObservableScrollView with its new and previous x and y scroll offsets.
 */
package com.norraren.sousoudaojia.newhome.listener;

import com.norraren.sousoudaojia.newhome.view.ObservableScrollView;

public interface OnScrollChangedListener {
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
}
