package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.httpmodule.callback.HttpCallback;

import java.util.Map;

/**
 * 公告 Contract
 */
public interface NoticeContract extends HttpCallback {
    /**
     * Returns nothing. Notices arrive through the inherited HttpCallback methods.
     */
    void loadNotices(Map<String, String> params);
}
