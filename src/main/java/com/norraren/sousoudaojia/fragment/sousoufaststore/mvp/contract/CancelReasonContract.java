/*
 * Two presenter calls, loadReasons with no input and submitReason with a string map, whose results
 * arrive through the inherited HttpCallback methods.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.httpmodule.callback.HttpCallback;

import java.util.Map;

/**
 * 取消原因 Contract
 * <ul>
 *   <li>/Soustore/UserNewIndex/get_reason_list - 获取取消原因列表</li>
 *   <li>/Soustore/UserOrderInfo/submit_reason - 提交取消原因</li>
 * </ul>
 */
public interface CancelReasonContract extends HttpCallback {
    void loadReasons();
    void submitReason(Map<String, String> params);
}
