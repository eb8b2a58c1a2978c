package com.tencent;

import java.util.List;

/** Stand-in for the Tencent IM SDK (not served): receives the messages delivered. */
public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> messages);
}
