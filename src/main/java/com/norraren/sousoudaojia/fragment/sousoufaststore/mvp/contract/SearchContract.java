/*
 * Declares uploadQrcode and setQrcodeAccount, each sending a string map; replies arrive through
 * the inherited HttpCallback methods.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.httpmodule.callback.HttpCallback;

import java.util.Map;

/**
 * 搜索 Contract
 */
public interface SearchContract extends HttpCallback {
    void uploadQrcode(Map<String, String> params);
    void setQrcodeAccount(Map<String, String> params);
}
