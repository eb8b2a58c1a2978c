/*
 * Places a P2P call through MediaPlayer's native layer on its own thread and reports the outcome
 * to a Handler as message 0 for success or 1 for failure. The constructor parses the numeric IDs
 * up front, so bad text fails in the caller's thread before start() is reached.
 */
package com.p2p.core.util;

import android.os.Handler;

import com.p2p.core.MediaPlayer;

import java.io.UnsupportedEncodingException;

/**
 * 在后台线程发起 P2P 呼叫，并通过 Handler 回报结果
 */
public class NativeCallThread extends Thread {

    private int retryCount = 3;
    private String peerAddress;
    private Handler handler;
    private String extra;
    private boolean enabled;
    private int mode;
    private String idText;
    private String remoteId;
    private String payload;
    private int channel;
    private long sessionId;
    private long callId;

    public NativeCallThread(String peerAddress, Handler handler, String unused, String extra, boolean enabled, int mode, String idText, String remoteId, String payload, int channel, String sessionIdText) {
        this.peerAddress = peerAddress;
        this.handler = handler;
        this.extra = extra;
        this.enabled = enabled;
        this.mode = mode;
        this.idText = idText;
        this.remoteId = remoteId;
        this.payload = payload;
        this.channel = channel;
        // Long.parseLong throws NumberFormatException for empty or non-numeric sessionIdText or
        // idText.
        this.sessionId = Long.parseLong(sessionIdText);
        this.callId  = Long.parseLong(idText);
        // 以 '0' 开头的 ID 取负值
        if(idText.charAt(0) == '0') {
            this.callId = 0L - callId;
        }
        this.retryCount = 3;
    }

    @Override
    public void run() {
        int result = 0;
        try {
            // Blocks this thread until the native call returns; the payload goes as UTF-8 bytes
            // and a zeroed 8-byte array fills one argument.
            result = MediaPlayer.getInstance().native_p2p_call(callId, mode, 0, -1, channel, new byte[8], payload.getBytes("utf-8"), peerAddress, sessionId, 0, 0, 0, 0);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Return code 0 maps to message 0 and any other code to message 1, so the handler sees
        // only success or failure.
        handler.sendEmptyMessage(result==0?0/*成功*/:1/*失败*/);
    }
}
