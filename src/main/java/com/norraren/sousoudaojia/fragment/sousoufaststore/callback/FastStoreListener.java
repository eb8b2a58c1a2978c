package com.norraren.sousoudaojia.fragment.sousoufaststore.callback;

/**
 * Fast-store callbacks for a layout size change, the cart count as text, status and type.
 */
public interface FastStoreListener {
    void onLayoutChanged(int width, int mHeight, int oldw, int oldh);

    void onCartCountChanged(String count);

    void onStatusChanged(int status);

    void onTypeChanged(int type);
}
