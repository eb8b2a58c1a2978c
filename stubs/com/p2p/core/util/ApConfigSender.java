package com.p2p.core.util;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for the p2p camera SDK's access-point set-up sender (a device link, not served): no
 * packet is sent to a camera and no reply comes to the handler; it keeps what it is given.
 */
public class ApConfigSender {

    private static ApConfigSender instance;

    private final Context context;
    private int port;
    private Handler handler;
    private byte[] lastData;

    private ApConfigSender(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ApConfigSender getInstance(Context context) {
        if (instance == null) {
            instance = new ApConfigSender(context);
        }
        return instance;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void send(byte[] data, int port, String ip, String deviceId) {
        lastData = data;
    }

    public void stopSend() {
        lastData = null;
    }

    public void close() {
        handler = null;
    }
}
