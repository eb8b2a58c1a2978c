package com.norraren.sousoudaojia.model;

/** A member of a live room: their user id and whether they are in a video chat with the host. */
public class MemberInfo {

    private String userId;
    private boolean onVideoChat;

    public String getUserId() {
        return userId;
    }

    public boolean isOnVideoChat() {
        return onVideoChat;
    }

    public void setOnVideoChat(boolean onVideoChat) {
        this.onVideoChat = onVideoChat;
    }
}
