/*
 * Maps a TIMMessage to the MessageItem subclass that renders it, choosing by the type of its first
 * element alone.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.tencent.model;

import com.tencent.TIMElemType;
import com.tencent.TIMMessage;

/**
 * 消息工厂
 */
public class MessageFactory {
    /**
     * 根据消息的类型返回不同的消息对象
     * @param message 消息
     * @return 对应的消息对象
     */
    public static MessageItem createFromMessage(TIMMessage message) {
        // Only element 0 decides the subclass; any later elements are ignored here.
        TIMElemType type = message.getElement(0).getType();
        switch(type){
            case Text:
                return new TextMessage(message);
            // Emoji elements share the text renderer.
            case Face:
                return  new TextMessage(message);
            case Image:
                return new ImageMessage(message);
            case Sound:
                return  new SoundMessage(message);
            case Video:
                return new VideoMessage(message);
            case Custom:
                return new CustomMessage(message);
            default:
                // Other element types yield null, so callers must handle a null item.
                return null;
        }
    }
    private MessageFactory(){}
}
