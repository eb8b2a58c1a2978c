package com.tencent.ilivesdk.core;

import android.os.Handler;
import android.os.Looper;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.tools.quality.ILiveQualityData;

/**
 * Stand-in for the Tencent iLive SDK (not served): the room on this device. Group messages go through the IM
 * stand-in's group conversation named by the room (stored there and delivered to the message listeners).
 * Creating, joining and quitting a room succeed on this device (the room entered is recorded); the camera is
 * only recorded, and no stream flows, so the quality data reads zero.
 */
public class ILiveRoomManager {
    private static final ILiveRoomManager INSTANCE = new ILiveRoomManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private int roomId;
    private int cameraId = -1;

    public static ILiveRoomManager getInstance() {
        return INSTANCE;
    }

    public int createRoom(int roomId, ILiveRoomOption option, ILiveCallBack callBack) {
        return enterRoom(roomId, callBack);
    }

    public int joinRoom(int roomId, ILiveRoomOption option, ILiveCallBack callBack) {
        return enterRoom(roomId, callBack);
    }

    public int quitRoom(final ILiveCallBack callBack) {
        roomId = 0;
        cameraId = -1;
        succeed(callBack);
        return 0;
    }

    /** The room entered last, 0 when in none. */
    public int getRoomId() {
        return roomId;
    }

    private int enterRoom(int roomId, ILiveCallBack callBack) {
        this.roomId = roomId;
        succeed(callBack);
        return 0;
    }

    private void succeed(final ILiveCallBack callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }
        });
    }

    public int enableCamera(int cameraId, boolean enable) {
        this.cameraId = enable ? cameraId : -1;
        return 0;
    }

    public int switchCamera(int cameraId) {
        if (this.cameraId == -1) {
            return 8011;
        }
        this.cameraId = cameraId;
        return 0;
    }

    /** The camera in use, or -1 when none is on. */
    public int getCurCameraId() {
        return cameraId;
    }

    public ILiveQualityData getQualityData() {
        return new ILiveQualityData();
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public int sendGroupMessage(TIMMessage message, final ILiveCallBack<TIMMessage> callBack) {
        TIMConversation room = TIMManager.getInstance().getConversation(TIMConversationType.Group, String.valueOf(roomId));
        room.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                if (callBack != null) {
                    callBack.onError("IMSDK", code, desc);
                }
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                if (callBack != null) {
                    callBack.onSuccess(sent);
                }
            }
        });
        return 0;
    }
}
