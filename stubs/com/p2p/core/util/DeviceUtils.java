package com.p2p.core.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the p2p camera SDK's byte and number helpers (not served). Ints are read high
 * byte first, as DiscoveryPacket reads the same device packets.
 */
public class DeviceUtils {

    public static int bytesToInt(byte[] data, int offset) {
        return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16)
                | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
    }

    /** Parses each non-empty entry as an int. */
    public static int[] toIntArray(String[] texts) {
        List<Integer> values = new ArrayList<Integer>();
        for (String text : texts) {
            if (text != null && text.trim().length() > 0) {
                values.add(Integer.parseInt(text.trim()));
            }
        }
        int[] result = new int[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i);
        }
        return result;
    }
}
