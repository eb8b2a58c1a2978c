package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.httpmodule.callback.HttpCallback;

import java.util.Map;

/**
 * 评价展示 Contract
 * <p>
 * 接口：/Soustore/UserComment/comment_list
 */
public interface EvaluateContract extends HttpCallback {

    /** 加载评价列表 */
    void loadComments(Map<String, String> params);
}
