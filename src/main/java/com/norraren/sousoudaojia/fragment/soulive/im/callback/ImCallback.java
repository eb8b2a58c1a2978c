package com.norraren.sousoudaojia.fragment.soulive.im.callback;

/**
 * Result of an IM login started through ImLoginHelper.
 */
public interface ImCallback {
    void onImLoginSuccess();

    void onImLoginFailed();
}
