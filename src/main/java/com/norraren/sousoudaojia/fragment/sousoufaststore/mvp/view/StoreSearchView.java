/*
 * Search screen: a titled dialog toggled by a flag, toasts, loading, and empty and network error
 * states.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

public interface StoreSearchView {
    void showDialog(String title, boolean show);

    void showToast(String message);

    /**
     * Takes a visibility flag, while hideLoading is a separate call that takes none.
     */
    void setLoadingVisible(boolean loadingVisible);

    void hideLoading();

    void showEmptyView();

    void showNetworkError();
}
