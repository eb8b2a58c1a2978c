package com.norraren.sousoudaojia.fragment.newsoulive.tencent.a;

import java.util.Observable;

/**
 * 会话刷新通知: tells the observers (conversation list, chat presenter) that the conversations
 * changed and should be shown again.
 */
public class ConversationNotifier extends Observable {

    private static volatile ConversationNotifier instance;

    private ConversationNotifier() {
    }

    public static ConversationNotifier getInstance() {
        if (instance == null) {
            synchronized (ConversationNotifier.class) {
                if (instance == null) {
                    instance = new ConversationNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * 刷新会话
     */
    public void onRefresh() {
        setChanged();
        notifyObservers();
    }
}
