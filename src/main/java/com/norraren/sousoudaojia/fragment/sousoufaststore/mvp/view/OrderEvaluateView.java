/*
 * Evaluation screen callbacks: loading, content text, a hint text and retry.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

public interface OrderEvaluateView {
    void showLoading();

    void hideLoading();

    void showContent(String content);

    void showHint(String hint);

    void onRetry();
}
