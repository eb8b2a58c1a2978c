package com.velrevia.tools;

/**
 * Stand-in for the IP-camera SDK's smart Wi-Fi set-up (not served): nothing is broadcast to a
 * camera, so starting and stopping do nothing.
 */
public class HiSmartWifiSet {

    public static void HiStartSmartConnection(String ssid, String password, byte authMode) {
    }

    public static void HiStopSmartConnection() {
    }
}
