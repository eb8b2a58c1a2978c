package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.httpmodule.callback.HttpCallback;

import java.util.Map;

/**
 * 地址列表 Contract
 */
public interface AddressContract extends HttpCallback {
    /**
     * Returns nothing. The address list arrives through the inherited HttpCallback methods.
     */
    void loadAddresses(Map<String, String> params);
}
