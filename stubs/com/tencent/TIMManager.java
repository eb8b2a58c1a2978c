package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Tencent IM SDK (not served): conversations and message listeners on this device only. The
 * logged-in user is the identifier recorded by the iLive login stand-in (ILiveLoginManager); "" when no one
 * is logged in.
 */
public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<String, TIMConversation>();
    private final List<TIMMessageListener> listeners = new ArrayList<TIMMessageListener>();
    private String loginUser = "";
    private boolean friendshipStorage;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public String getLoginUser() {
        return loginUser;
    }

    /** Called by the login stand-in: records (or, with null, clears) the logged-in identifier. */
    public void setLoginUser(String identifier) {
        loginUser = identifier == null ? "" : identifier;
    }

    public void enableFriendshipStorage(boolean enable) {
        friendshipStorage = enable;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    public List<TIMConversation> getConversionList() {
        return new ArrayList<TIMConversation>(conversations.values());
    }

    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        return conversations.remove(type + "/" + peer) != null;
    }

    void post(Runnable task) {
        main.post(task);
    }

    /** Hands a message to every registered listener, in the order they were added. */
    void deliver(TIMMessage message) {
        List<TIMMessage> batch = new ArrayList<TIMMessage>();
        batch.add(message);
        for (TIMMessageListener listener : new ArrayList<TIMMessageListener>(listeners)) {
            if (listener.onNewMessages(batch)) {
                break;
            }
        }
    }
}
