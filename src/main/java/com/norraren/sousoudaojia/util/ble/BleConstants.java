package com.norraren.sousoudaojia.util.ble;

/**
 * Constants used in ble communication.
 */
public class BleConstants {
    public static final String TAG_PREFIX = "jxhx";
    /**
     * Ble scanning start event.
     */
    public static final String ACTION_SCAN_START = "com.fdore.argundemon.scanning.start";

    /**
     * Ble scanning stop event.
     */
    public static final String ACTION_SCAN_STOP = "com.fdore.argundemon.scanning.stop";

    /**
     * Ble connection status change event.
     */
    public static final String ACTION_CONNECTED = "com.fdore.argundemon.connected";

    /**
     * Ble connection status change event.
     */
    public static final String ACTION_DISCONNECTED = "com.fdore.argundemon.disconnected";

    /**
     * Ble received data event.
     */
    public static final String ACTION_DATA = "com.fdore.argundemon.data";

    /**
     * UUID of ble client configuration.
     */
    public static final String UUID_CLIENT_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
    /**
     * UUID of ble service.
     */
    public static final String UUID_SERVICE = "0000ffe0-0000-1000-8000-00805f9b34fb";

    /**
     * UUID of ble characteristic on which data transmits.
     */
    public static final String UUID_CHARACTERISTIC = "0000ffe1-0000-1000-8000-00805f9b34fb";
}
