package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.httpmodule.callback.HttpCallback;

import java.util.Map;

/**
 * 地址列表 Contract
 */
public interface AddressContract extends HttpCallback {
    /**
     * Returns nothing. The order arrives through the inherited HttpCallback methods.
     */
    void requestActualOrder(Map<String, String> params);
}
