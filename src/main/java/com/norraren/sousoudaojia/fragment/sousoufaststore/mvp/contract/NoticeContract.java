package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.httpmodule.callback.HttpCallback;

import java.util.Map;

/**
 * 公告 Contract
 */
public interface NoticeContract extends HttpCallback {
    /**
     * Returns nothing. The cheap-center list arrives through the inherited HttpCallback methods.
     */
    void requestCheapCenter(Map<String, String> params);
}
