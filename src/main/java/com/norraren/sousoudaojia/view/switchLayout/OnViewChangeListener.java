package com.norraren.sousoudaojia.view.switchLayout;

/**
 * Told the page a {@link SwitchLayout} has come to rest on.
 */
public interface OnViewChangeListener {
    void onViewChanged(int viewIndex);
}
