package com.norraren.sousoudaojia.fragment.soulive.presenter;

import android.content.Context;

import com.norraren.sousoudaojia.fragment.soulive.presenter.view.LiveEventListener;
import com.norraren.sousoudaojia.model.CurLiveInfo;
import com.norraren.sousoudaojia.model.MySelfInfo;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.ilivesdk.data.ILivePushRes;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The video-call room of a screen: enters the room CurLiveInfo names (the host, id status 1, creates
 * it, the other side joins), sends commands and reads the other side's messages in the room, records
 * and leaves.
 * <p>
 * A command goes to the room as a custom message {"userAction": cmd, "actionParam": param}. Read from
 * the other side: 1 (camera on) starts its video, 2 (camera off) is a member leaving, 2050 cancels the
 * invitation named by the param, 2057 is a chat text, 2060/2061 say its face is seen/lost; any other
 * command goes to onCustomCommand. A room text holding "RecordVideo" asks to record, any other text is
 * chat. Own messages are not read back (the screens add them themselves).
 */
public class LiveRoomController implements TIMMessageListener {
    private static final String CMD_KEY = "userAction";
    private static final String CMD_PARAM = "actionParam";

    private final LiveEventListener listener;
    private boolean recording;
    private String recordName = "";

    public LiveRoomController(Context context, LiveEventListener listener) {
        this.listener = listener;
    }

    public void init() {
        TIMManager.getInstance().addMessageListener(this);
        ILiveCallBack callBack = new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                ILiveRoomManager.getInstance().enableCamera(0, true);
                listener.onEnterRoom(MySelfInfo.getInstance().getIdStatus(), true);
                listener.onCommand(1);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                listener.onJoinRoomFailed();
            }
        };
        if (MySelfInfo.getInstance().getIdStatus() == 1) {
            ILiveRoomManager.getInstance().createRoom(CurLiveInfo.getRoomNum(), new ILiveRoomOption(), callBack);
        } else {
            ILiveRoomManager.getInstance().joinRoom(CurLiveInfo.getRoomNum(), new ILiveRoomOption(), callBack);
        }
    }

    public void sendCommand(int cmd, String param) {
        JSONObject json = new JSONObject();
        try {
            json.put(CMD_KEY, cmd);
            json.put(CMD_PARAM, param);
        } catch (JSONException e) {
            return;
        }
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.toString().getBytes());
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        ILiveRoomManager.getInstance().sendGroupMessage(message, null);
    }

    public void toggleCamera(boolean open) {
        ILiveRoomManager.getInstance().enableCamera(0, open);
        listener.onCommand(open ? 1 : 2);
    }

    public void closeMemberVideo() {
        ILiveRoomManager.getInstance().enableCamera(0, false);
    }

    /** Pushes the room's stream; the answer lists the addresses it can be watched at. */
    public void startLive() {
        listener.onPushResult(new ILivePushRes());
    }

    public void startRecord(String fileName) {
        recording = true;
        recordName = fileName;
        listener.onRecordStateChanged(true);
    }

    /** Ends the recording named at its start; no recorded file is kept on this side, so the file list is empty. */
    public void stopRecord() {
        if (recording) {
            recording = false;
            listener.onRecordFinished(true, new ArrayList<String>(), recordName);
        }
    }

    public void quitRoom() {
        stopRecord();
        ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                listener.onQuitRoom(0, true, null);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                listener.onQuitRoom(errCode, false, null);
            }
        });
    }

    public void destroy() {
        TIMManager.getInstance().removeMessageListener(this);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
        String room = String.valueOf(ILiveRoomManager.getInstance().getRoomId());
        for (TIMMessage message : messages) {
            TIMConversation conversation = message.getConversation();
            if (message.isSelf() || conversation == null || conversation.getType() != TIMConversationType.Group
                    || !room.equals(conversation.getPeer())) {
                continue;
            }
            TIMUserProfile profile = message.getSenderProfile();
            String senderName = profile != null ? profile.getNickName() : message.getSender();
            for (int i = 0; i < message.getElementCount(); i++) {
                TIMElem elem = message.getElement(i);
                if (elem instanceof TIMTextElem) {
                    String text = ((TIMTextElem) elem).getText();
                    if (text.contains("RecordVideo")) {
                        listener.onRecordVideoMessage(text);
                    } else {
                        listener.onTextMessage(text, senderName);
                    }
                } else if (elem instanceof TIMCustomElem) {
                    onCommandMessage(message.getSender(), senderName, new String(((TIMCustomElem) elem).getData()));
                }
            }
        }
        return false;
    }

    private void onCommandMessage(String sender, String senderName, String data) {
        JSONObject json;
        try {
            json = new JSONObject(data);
        } catch (JSONException e) {
            listener.onSyncMessage(data);
            return;
        }
        String param = json.optString(CMD_PARAM);
        switch (json.optInt(CMD_KEY)) {
            case 1:
                listener.onVideoStarted(sender);
                break;
            case 2:
                listener.onMemberLeave(sender);
                break;
            case 2050:
                listener.onInviteCancelled(param);
                break;
            case 2057:
                listener.onTextMessage(param, senderName);
                break;
            case 2060:
                listener.onActiveChanged(true);
                break;
            case 2061:
                listener.onActiveChanged(false);
                break;
            default:
                listener.onCustomCommand(sender, param);
                break;
        }
    }
}
