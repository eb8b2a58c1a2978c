/*
 * onOperationStart, then onOperationResult with position, order id and which.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

public interface FastStoreOrderSkipListener {
    void onOperationStart();

    void onOperationResult(int position, String orderId, String which);
}
