package com.norraren.sousoudaojia.fragment.sousoufaststore.callback;

/**
 * Fast-store callbacks for a layout size change, the unfinished count as text, status and type.
 */
public interface FastStoreListener {
    void onLayoutChanged(int width, int mHeight, int oldw, int oldh);

    void onUnfinishedCount(String count);

    void onStatusChanged(int status);

    void onTypeChanged(int type);
}
