package com.tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent IM SDK (not served): a conversation kept on this device only. A message sent is
 * stored here; as the service hands it to the other side only, this device's message listeners are not given
 * it (no server carries it further); callbacks come on the main thread.
 */
public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    final List<TIMMessage> messages = new ArrayList<TIMMessage>();
    private TIMMessageDraft draft;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callBack) {
        send(message, true, callBack);
    }

    /** Sent like sendMessage, but not stored: online messages leave no history. */
    public void sendOnlineMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callBack) {
        send(message, false, callBack);
    }

    private void send(final TIMMessage message, boolean store, final TIMValueCallBack<TIMMessage> callBack) {
        final TIMManager manager = TIMManager.getInstance();
        if (message == null || message.getElementCount() == 0) {
            manager.post(new Runnable() {
                @Override
                public void run() {
                    if (message != null) {
                        message.status = TIMMessageStatus.SendFail;
                    }
                    if (callBack != null) {
                        callBack.onError(6004, "message has no element");
                    }
                }
            });
            return;
        }
        message.sentBy(manager.getLoginUser(), this);
        if (store) {
            messages.add(message);
        }
        manager.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(message);
                }
            }
        });
    }

    /** Up to {@code count} stored messages older than {@code last} (all when null), newest first. */
    public void getMessage(int count, TIMMessage last, final TIMValueCallBack<List<TIMMessage>> callBack) {
        int end = last == null ? messages.size() : messages.indexOf(last);
        if (end < 0) {
            end = messages.size();
        }
        final List<TIMMessage> page = new ArrayList<TIMMessage>();
        for (int i = end - 1; i >= 0 && page.size() < count; i--) {
            page.add(messages.get(i));
        }
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(page);
                }
            }
        });
    }

    public long getUnreadMessageNum() {
        long unread = 0;
        for (TIMMessage message : messages) {
            if (!message.read) {
                unread++;
            }
        }
        return unread;
    }

    public void setReadMessage() {
        for (TIMMessage message : messages) {
            message.read = true;
        }
    }

    public boolean hasDraft() {
        return draft != null;
    }

    public TIMMessageDraft getDraft() {
        return draft;
    }

    public void setDraft(TIMMessageDraft draft) {
        this.draft = draft;
    }
}
