/*
 * Callbacks for the Home key and the recent-apps key, fired by HomeKeyWatcher.
 */
package com.p2p.core.util;

public interface HomeKeyListener {
    void onHomeKey();
    void onRecentApps();
}
