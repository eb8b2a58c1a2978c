package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.httpmodule.callback.HttpCallback;

import java.util.HashMap;

/**
 * 投诉 Contract
 */
public interface ComplaintContract extends HttpCallback {

    /**
     * 提交投诉
     */
    void submitComplaint(HashMap<String, String> params);

    /**
     * 获取投诉列表
     */
    void loadComplaints(HashMap<String, String> params);
}
