package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.httpmodule.callback.HttpCallback;

import java.util.HashMap;

/**
 * 消息中心 Contract
 */
public interface MessageContract extends HttpCallback {

    /** 加载消息列表 */
    void loadMessages(HashMap<String, String> params);

    /** 标记消息已读 */
    void readMessage(HashMap<String, String> params);

    /** 删除消息 */
    void deleteMessage(HashMap<String, String> params);
}
