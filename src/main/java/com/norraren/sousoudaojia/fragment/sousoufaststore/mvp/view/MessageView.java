/*
 * Loading indicator, a text message, and finishRefresh to stop refreshing.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

public interface MessageView {
    void showLoading();

    void hideLoading();

    void showMessage(String message);

    void finishRefresh();
}
