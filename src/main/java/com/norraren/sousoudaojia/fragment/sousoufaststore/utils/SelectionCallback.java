package com.norraren.sousoudaojia.fragment.sousoufaststore.utils;

/**
 * Told by VideoLayoutManager which page the list settled on, when a page comes onto or leaves the
 * screen, and when the first pages have been laid out.
 */
public interface SelectionCallback {

    /**
     * The list settled on this page; isSelected is true when it is the last one.
     */
    void onItemChecked(int position, boolean isSelected);

    void onStateChanged(boolean isAttach, int position);

    void onReset();
}
