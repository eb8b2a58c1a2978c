package com.p2p.core.config;

/**
 * Stand-in for the p2p camera SDK's vendor code settings (not served): no vendor codes are set,
 * so the only allowed code is 0, which accepts any device.
 */
public class ProtocolCodes {

    private static ProtocolCodes instance;

    private final int[] allowedCodes = {0};

    public static synchronized ProtocolCodes getInstance() {
        if (instance == null) {
            instance = new ProtocolCodes();
        }
        return instance;
    }

    public int[] getAllowedCodes() {
        return allowedCodes.clone();
    }
}
