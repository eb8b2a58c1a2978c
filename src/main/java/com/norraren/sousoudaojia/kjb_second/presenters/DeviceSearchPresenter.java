package com.norraren.sousoudaojia.kjb_second.presenters;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.p2p.net.ShakeManager;

import java.net.InetAddress;

/**
 * Looks for the camera on the local network once it has joined the Wi-Fi: runs the LAN search
 * (ShakeManager, which listens on the port the devices answer on) and passes each device found to
 * the screen's handler as message 2, with "contactId", "frag", "ip", "type" and "subType".
 */
public class DeviceSearchPresenter {

    private Handler handler;

    /** The search listens on the devices' port, DiscoveryThread.DEFAULT_PORT, the one callers pass. */
    public DeviceSearchPresenter(Context context, int port) {
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void startSearch() {
        ShakeManager.getInstance().setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != ShakeManager.MSG_DEVICE_FOUND || handler == null) {
                    return;
                }
                Bundle found = msg.getData();
                Bundle bundle = new Bundle();
                bundle.putString("contactId", found.getString("id"));
                bundle.putString("frag", String.valueOf(found.getInt("flag")));
                InetAddress address = (InetAddress) found.getSerializable("address");
                bundle.putString("ip", address == null ? "" : address.getHostAddress());
                bundle.putInt("type", found.getInt("type"));
                bundle.putInt("subType", found.getInt("subType"));
                Message message = handler.obtainMessage(2);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
        ShakeManager.getInstance().start();
    }

    public void stopSearch() {
        ShakeManager.getInstance().stop();
    }
}
