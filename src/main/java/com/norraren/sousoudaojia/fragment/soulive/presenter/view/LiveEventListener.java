package com.norraren.sousoudaojia.fragment.soulive.presenter.view;

import com.norraren.sousoudaojia.model.LiveInfoJson;
import com.tencent.ilivesdk.data.ILivePushRes;

import java.util.List;

/**
 * What LiveRoomController tells the calling screen about the room: entering and leaving it, the
 * other side's text and commands, recording and the pushed stream.
 */
public interface LiveEventListener {
    void onSyncMessage(String message);

    /** A room text holding "RecordVideo^^seconds^^complaintId". */
    void onRecordVideoMessage(String message);

    void onRecordStateChanged(boolean start);

    void onRecordFinished(boolean success, List<String> filePaths, String version);

    void onPayStateChanged(String content);

    /** The own camera went on (1) or off (2); the screen tells the other side. */
    void onCommand(int type);

    void onEnterRoom(int actionType, boolean isSuccess);

    void onJoinRoomFailed();

    void onQuitRoom(int status, boolean success, LiveInfoJson infoJson);

    void onMemberExit(String id, String name);

    void onTextMessage(String entity, String senderName);

    void onMemberLeave(String id);

    /** The other side's video started; true when the screen took it. */
    boolean onVideoStarted(String houseOrder);

    void onInviteCancelled(String identifier);

    void onInviteAccepted(String id);

    void onPushResult(ILivePushRes livePushRes);

    void onMemberEnter(String id, String name);

    void onActiveChanged(boolean isActive);

    void onCustomCommand(String identifier, String param);

    void onHostCommand(String identifier, String param);

    void onUserLeave(String accid);
}
