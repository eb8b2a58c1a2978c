/*
 * Ad info calls: requestAdInfo takes nothing, while upload and save take string maps; results
 * arrive through HttpCallback.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.httpmodule.callback.HttpCallback;

import java.util.Map;

/**
 * 钱包 Contract
 */
public interface WalletContract extends HttpCallback {
    void requestAdInfo();
    void uploadAdImage(Map<String, String> params);
    void saveAdInfo(Map<String, String> params);
}
