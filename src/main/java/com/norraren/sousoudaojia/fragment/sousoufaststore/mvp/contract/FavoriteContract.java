/*
 * Declares requestAddressList and deleteAddress, each taking a string map; results return through
 * HttpCallback.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.httpmodule.callback.HttpCallback;

import java.util.Map;

/**
 * 收藏 Contract
 */
public interface FavoriteContract extends HttpCallback {
    void requestAddressList(Map<String, String> params);
    void deleteAddress(Map<String, String> params);
}
