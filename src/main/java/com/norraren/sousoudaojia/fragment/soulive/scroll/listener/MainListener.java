package com.norraren.sousoudaojia.fragment.soulive.scroll.listener;

/**
 * Told by the service list (ListViewFragment) when its lists have loaded; the activity hosting the
 * list implements it.
 */
public interface MainListener {
    void onLoadFinished();
}
