package com.norraren.sousoudaojia.fragment.soulive.helper.view;

import com.norraren.sousoudaojia.model.LiveInfoJson;
import com.tencent.ilivesdk.data.ILivePushRes;

import java.util.List;

/**
 * What LiveHelper tells the answering screen about the room: entering and leaving it, the other
 * side's text and commands, recording and the pushed stream.
 */
public interface LiveView {
    void onCustomMessage(String str);

    /** A room text holding "RecordVideo^^seconds^^complaintId". */
    void onCustomCommand(String msg);

    void onRecordStart(boolean str);

    void onRecordStop(boolean isSucc, List<String> recordFiles, String fileName);

    /** The own camera went on (1) or off (2); the screen tells the other side. */
    void changeCameraStatus(int cameraStatus);

    void onEnterRoom(int id, boolean isSucc);

    void onCameraReady(boolean isSucc);

    void onRoomFailed();

    void onQuitRoom(int avContextId, boolean selfIsOpenMic, LiveInfoJson info);

    void onPeerLeave(String nickName, String pid);

    void onInviteCanceled(String sender, String msg);

    void onTextMessage(String msg, String sender);

    void onMemberLeave(String id);

    void onLinkRefused(String id);

    /** The other side's video started; true when the screen took it. */
    boolean onShowInvite(String id);

    void onProfileUpdate(String profileJson);

    void onMemberClose(String id);

    void onPushStream(ILivePushRes pushUrl);

    void onMemberEnter(String id, String name);

    void onInviteReceived(String id, String name);

    void onMemberExit(String id);

    void onStreamStart();

    void onStreamStop();

    void onStreamError();
}
