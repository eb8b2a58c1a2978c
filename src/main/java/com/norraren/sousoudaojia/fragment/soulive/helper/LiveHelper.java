/*
 * Connects a LiveRoomController to a LiveView. The constructor creates the controller with this
 * helper as its LiveEventListener. The public methods pass calls down to the controller, and the
 * overrides forward room events up to the view, sometimes under a different view method name or
 * argument order. init must run before room events arrive, and release detaches the controller's
 * message listener.
 */
package com.norraren.sousoudaojia.fragment.soulive.helper;

import android.content.Context;

import com.norraren.sousoudaojia.fragment.soulive.helper.view.LiveView;
import com.norraren.sousoudaojia.fragment.soulive.presenter.LiveRoomController;
import com.norraren.sousoudaojia.fragment.soulive.presenter.view.LiveEventListener;
import com.norraren.sousoudaojia.model.LiveInfoJson;
import com.tencent.ilivesdk.data.ILivePushRes;

import java.util.List;

/**
 * The answering screen's room: the same room as LiveRoomController's, its events told to a LiveView.
 */
public class LiveHelper implements LiveEventListener {
    private final LiveView view;
    private final LiveRoomController controller;

    public LiveHelper(Context context, LiveView view) {
        this.view = view;
        // Handing over this from the constructor makes the helper the only receiver of the
        // controller's room events.
        this.controller = new LiveRoomController(context, this);
    }

    public void init() {
        controller.init();
    }

    public void sendCommand(int cmd, String param) {
        controller.sendCommand(cmd, param);
    }

    public void startRecord(String fileName) {
        controller.startRecord(fileName);
    }

    public void stopRecord() {
        controller.stopRecord();
    }

    public void toggleCamera(boolean open) {
        controller.toggleCamera(open);
    }

    public void closeMemberVideo() {
        controller.closeMemberVideo();
    }

    public void quitRoom() {
        controller.quitRoom();
    }

    public void release() {
        // destroy only removes the IM message listener, so quitRoom is still needed to leave the
        // room itself.
        controller.destroy();
    }

    @Override
    public void onSyncMessage(String message) {
        view.onCustomMessage(message);
    }

    @Override
    public void onRecordVideoMessage(String message) {
        view.onCustomCommand(message);
    }

    @Override
    public void onRecordStateChanged(boolean start) {
        view.onRecordStart(start);
    }

    @Override
    public void onRecordFinished(boolean success, List<String> filePaths, String version) {
        view.onRecordStop(success, filePaths, version);
    }

    @Override
    public void onPayStateChanged(String content) {
    }

    @Override
    public void onCommand(int type) {
        view.changeCameraStatus(type);
    }

    /**
     * The controller reports entering only on success, with true and the user's id status;
     * failures arrive through onJoinRoomFailed instead.
     */
    @Override
    public void onEnterRoom(int actionType, boolean isSuccess) {
        view.onEnterRoom(actionType, isSuccess);
        // The same flag doubles as camera readiness, since a successful entry has already enabled
        // the camera.
        view.onCameraReady(isSuccess);
    }

    @Override
    public void onJoinRoomFailed() {
        view.onRoomFailed();
    }

    @Override
    public void onQuitRoom(int status, boolean success, LiveInfoJson infoJson) {
        view.onQuitRoom(status, success, infoJson);
    }

    @Override
    public void onMemberExit(String id, String name) {
        // LiveView takes the name first and the id second, so the arguments are swapped here.
        view.onPeerLeave(name, id);
    }

    @Override
    public void onTextMessage(String entity, String senderName) {
        view.onTextMessage(entity, senderName);
    }

    @Override
    public void onMemberLeave(String id) {
        view.onMemberLeave(id);
    }

    @Override
    public boolean onVideoStarted(String houseOrder) {
        // The view's answer is returned to the controller, which discards it after a command 1
        // message.
        return view.onShowInvite(houseOrder);
    }

    @Override
    public void onInviteCancelled(String identifier) {
        // The controller supplies only the cancelled invitation's param, so the view gets an empty
        // message string.
        view.onInviteCanceled(identifier, "");
    }

    @Override
    public void onInviteAccepted(String id) {
    }

    @Override
    public void onPushResult(ILivePushRes livePushRes) {
        view.onPushStream(livePushRes);
    }

    @Override
    public void onMemberEnter(String id, String name) {
        view.onMemberEnter(id, name);
    }

    /**
     * The other side's commands 2060 and 2061 arrive here as true and false and become stream
     * start and stop on the view.
     */
    @Override
    public void onActiveChanged(boolean isActive) {
        if (isActive) {
            view.onStreamStart();
        } else {
            view.onStreamStop();
        }
    }

    /**
     * Commands outside the controller's known codes land here and go no further than this helper.
     */
    @Override
    public void onCustomCommand(String identifier, String param) {
    }

    @Override
    public void onHostCommand(String identifier, String param) {
    }

    @Override
    public void onUserLeave(String accid) {
        view.onMemberExit(accid);
    }
}
