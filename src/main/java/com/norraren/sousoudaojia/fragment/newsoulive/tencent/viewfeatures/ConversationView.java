package com.norraren.sousoudaojia.fragment.newsoulive.tencent.viewfeatures;

import com.tencent.TIMConversation;
import com.tencent.TIMMessage;

import java.util.List;

/**
 * 会话列表视图接口，定义会话列表界面的视觉表示
 */
public interface ConversationView extends BaseView {
    /**
     * 收到新消息
     */
    void showNewMessage(TIMMessage msg);

    /**
     * 显示会话列表
     *
     * @param conversationList 会话列表
     */
    void showConversationList(List<TIMConversation> conversationList);

    /**
     * 显示会话列表空界面
     */
    void showEmpty();

    /**
     * 刷新会话（列表与未读数）
     */
    void refreshConversations();

}
