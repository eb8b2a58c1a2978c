package com.tencent;

/**
 * The other side of a call in tests: what its app writes in the call's room reaches this device as the IM
 * server would hand it on (a group message from that user, on the main thread).
 */
public final class RoomPeer {

    private RoomPeer() {
    }

    public static void say(String sender, String nickName, String room, String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        send(sender, nickName, room, elem);
    }

    /** A command of the other side's app to the call's room (its userAction: 1 the video started). */
    public static void act(String sender, String nickName, String room, int action) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(("{\"userAction\":" + action + "}").getBytes());
        send(sender, nickName, room, elem);
    }

    private static void send(String sender, String nickName, String room, TIMElem elem) {
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        message.conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, room);
        message.sender = sender;
        message.timestamp = System.currentTimeMillis() / 1000;
        message.status = TIMMessageStatus.SendSucc;
        TIMFriendshipManager.getInstance().profileOf(sender).nickName = nickName;
        TIMManager.getInstance().deliver(message);
    }
}
