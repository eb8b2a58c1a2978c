package com.velrevia.tools;

import android.content.Context;

/**
 * Stand-in for the IP-camera SDK's sound-wave Wi-Fi sender (not served): no sound is played; it
 * only keeps the network it is given.
 */
public class SmartWifiConnector {

    private final Context context;
    private String ssid;
    private String password;

    public SmartWifiConnector(Context context) {
        this.context = context;
    }

    public void setWifi(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
    }

    public void start() {
    }

    public void stop() {
    }
}
