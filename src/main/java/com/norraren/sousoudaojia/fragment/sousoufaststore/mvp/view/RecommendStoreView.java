/*
 * Loading indicator shown and hidden, plus a plain text message.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

public interface RecommendStoreView {
    void showLoading();

    void hideLoading();

    void showMessage(String message);
}
