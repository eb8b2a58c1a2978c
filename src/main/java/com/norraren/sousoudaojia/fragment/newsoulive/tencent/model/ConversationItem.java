package com.norraren.sousoudaojia.fragment.newsoulive.tencent.model;

import android.content.Context;

import com.tencent.TIMConversationType;

/**
 * One row of a conversation list (IM). Two items are the same conversation when peer and type
 * match, so a list can replace an item with a fresh one for the same chat. Lists sort newest first.
 */
public abstract class ConversationItem implements Comparable<ConversationItem> {
    protected TIMConversationType conversationType;
    /** The other party's identifier (the user account, or a merchant id containing "kk"). */
    protected String peer;
    protected String title;

    public abstract String getAvatarUrl();

    public abstract String getLastMessageText();

    public abstract String getTitle();

    public abstract long getUnreadCount();

    public abstract void markAsRead();

    public abstract long getLastTimestamp();

    public abstract void openChat(Context context);

    public String getIdentifier() {
        return peer;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConversationItem)) return false;
        ConversationItem that = (ConversationItem) o;
        return conversationType == that.conversationType && (peer == null ? that.peer == null : peer.equals(that.peer));
    }

    @Override
    public int hashCode() {
        int result = peer == null ? 0 : peer.hashCode();
        return 31 * result + (conversationType == null ? 0 : conversationType.hashCode());
    }

    @Override
    public int compareTo(ConversationItem other) {
        return Long.compare(other.getLastTimestamp(), getLastTimestamp());
    }
}
