/*
 * Reports two count values and separate increase and decrease events.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

public interface FastStoreOrderView {
    void onCountChanged(int itemCount, int cartItemCount);

    void onIncrease();

    void onDecrease();
}
