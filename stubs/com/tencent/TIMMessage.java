package com.tencent;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Tencent IM SDK (not served): a message, made by the app or delivered to it. */
public class TIMMessage {
    private static long nextId = 1;

    private final List<TIMElem> elements = new ArrayList<TIMElem>();
    TIMConversation conversation;
    String sender = "";
    boolean self;
    long timestamp;
    long uniqueId;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    boolean read;

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int index) {
        return index >= 0 && index < elements.size() ? elements.get(index) : null;
    }

    public long getElementCount() {
        return elements.size();
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    public TIMUserProfile getSenderProfile() {
        return TIMFriendshipManager.getInstance().profileOf(sender);
    }

    public boolean isSelf() {
        return self;
    }

    /** Seconds since the epoch at which the message was sent. */
    public long timestamp() {
        return timestamp;
    }

    public long getMsgUniqueId() {
        return uniqueId;
    }

    public TIMMessageStatus status() {
        return status;
    }

    /** Deletes the message from its conversation's local store. */
    public boolean remove() {
        if (conversation == null) {
            return false;
        }
        conversation.messages.remove(this);
        status = TIMMessageStatus.HasDeleted;
        return true;
    }

    /** Stamps the message as sent now by the logged-in user through the conversation given. */
    void sentBy(String user, TIMConversation through) {
        synchronized (TIMMessage.class) {
            uniqueId = nextId++;
        }
        conversation = through;
        sender = user;
        self = true;
        read = true;
        timestamp = System.currentTimeMillis() / 1000;
        status = TIMMessageStatus.SendSucc;
    }
}
