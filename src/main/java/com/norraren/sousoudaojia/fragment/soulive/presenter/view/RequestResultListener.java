package com.norraren.sousoudaojia.fragment.soulive.presenter.view;

import android.content.Context;

/**
 * Told how the IM logout that LogoutPresenter runs ended.
 */
public interface RequestResultListener {
    void onLogoutSuccess(Context context);

    void onLogoutFailed(Context context);
}
