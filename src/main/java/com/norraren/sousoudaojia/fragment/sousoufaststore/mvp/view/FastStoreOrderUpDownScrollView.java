package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

/** Told how far the order panel was dragged, and when to hide or show the header above it. */
public interface FastStoreOrderUpDownScrollView {

    void onScroll(int scrollY, int maxHeightDiff);

    /** Hides the header. */
    void hideHeader();

    /** Shows the header again. */
    void showHeader();
}
