package com.norraren.sousoudaojia.fragment.newsoulive.tencent.viewfeatures;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;

import java.util.List;

/**
 * 聊天界面: what the chat presenter tells the chat screen.
 */
public interface ChatViewCallback extends BaseView {

    /**
     * 收到新消息 (null: only redraw the list)
     */
    void onNewMessage(TIMMessage message);

    /**
     * 历史消息已加载
     */
    void onMessagesLoaded(List<TIMMessage> messages);

    /**
     * 发送消息失败
     */
    void onSendFailed(int code, String desc, TIMMessage message);

    /**
     * 显示草稿
     */
    void onDraftLoaded(TIMMessageDraft draft);
}
